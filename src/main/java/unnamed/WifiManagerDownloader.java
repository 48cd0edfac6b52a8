/*
 * Adds no behavior to ApkDownloader. It inherits both download methods and keeps the activity
 * given at construction.
 */
package unnamed;

import android.app.Activity;

public class WifiManagerDownloader extends ApkDownloader {

    public WifiManagerDownloader(Activity activity) {
        super(activity);
    }
}
