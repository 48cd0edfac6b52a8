/*
 * Adds no behavior to ApkDownloader. HistoryWifiHelper uses it as its download callback.
 */
package unnamed;

import android.app.Activity;

public class KingrootDownloader extends ApkDownloader {

    public KingrootDownloader(Activity activity) {
        super(activity);
    }
}
