package unnamed;

import android.app.Activity;

/**
 * 附近WiFi页的下载器（KingRoot、WiFi管家）
 */
public class NearWifiDownloader extends ApkDownloader {

    public NearWifiDownloader(Activity activity) {
        super(activity);
    }
}
