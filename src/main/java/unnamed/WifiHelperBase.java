package unnamed;

import android.app.Activity;

/**
 * WiFi 页面帮助类的基类：经对话框下载 KingRoot
 */
public class WifiHelperBase extends DownloadPresenter {

    public WifiHelperBase(Activity activity) {
        super(activity);
    }

    public void downloadKingroot() {
        installKingroot();
    }
}
