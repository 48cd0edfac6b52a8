package unnamed;

import android.app.Activity;

import com.vellarex.wifipassword.download.DownLoadService;
import com.vellarex.wifipassword.userbehavior.BehaviorService;

public class ApkDownloader extends BaseModel {

    private Activity activity;

    public ApkDownloader(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void downloadKingroot() {
        DownLoadService.startTask(context, "kingroot", "http://downloads.example/dl/p/r/kingroot/kingroot_last.apk"
                + "?guid=" + BehaviorService.identity.getGuid(activity) + "&p=" + BehaviorService.updateService.getParams(activity));
    }

    public void downloadWifiManager() {
        DownLoadService.startTask(context, "wifimanager", "http://downloads.example/dl/p/r/wifimanager/tencentwifimanager_last.apk"
                + "?guid=" + BehaviorService.identity.getGuid(activity) + "&p=" + BehaviorService.updateService.getParams(activity));
    }
}
