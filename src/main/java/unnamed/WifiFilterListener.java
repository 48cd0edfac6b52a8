package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 附近WiFi列表项的操作：图标、连接中的进度、连接、获取免费WiFi
 */
public interface WifiFilterListener {

    void setWifiIcon(ImageView iv, int status, int rank);

    void showLoading(ProgressBar pb, int size);

    /**
     * 连接WiFi，password 为空时直接连接（开放或已保存的网络）
     */
    void connect(String ssid, String password);

    void getFreeWifi();
}
