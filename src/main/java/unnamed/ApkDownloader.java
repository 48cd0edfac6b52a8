/*
 * Starts APK downloads through the download service. Each method builds a link from the
 * configurable host, a fixed path, and query values for the device guid and params, both read from
 * the behavior service using the activity stored at construction. The context passed to startTask
 * comes from the base class.
 */
package unnamed;

import android.app.Activity;

import com.vellarex.wifipassword.download.DownLoadService;
import com.vellarex.wifipassword.userbehavior.BehaviorService;

public class ApkDownloader extends BaseModel implements DownloadCallback {

    /** 下载服务器地址（可用系统属性 download.host 改指向） */
    public static String downloadHost = System.getProperty("download.host", "https://downloads.example");

    private Activity activity;

    public ApkDownloader(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void downloadKingroot() {
        // The label passed before the URL matches the path segment, and the guid and params are
        // read again on every call rather than cached.
        DownLoadService.startTask(context, "kingroot", downloadHost + "/dl/p/r/kingroot/kingroot_last.apk"
                + "?guid=" + BehaviorService.identity.getGuid(activity) + "&p=" + BehaviorService.updateService.getParams(activity));
    }

    public void downloadWifiManager() {
        DownLoadService.startTask(context, "wifimanager", downloadHost + "/dl/p/r/wifimanager/tencentwifimanager_last.apk"
                + "?guid=" + BehaviorService.identity.getGuid(activity) + "&p=" + BehaviorService.updateService.getParams(activity));
    }
}
