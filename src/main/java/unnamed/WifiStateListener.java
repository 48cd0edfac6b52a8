package unnamed;

import java.util.List;

/**
 * WifiController 的状态回调，均在主线程调用
 */
public interface WifiStateListener {

    /**
     * WiFi 已关闭
     */
    void showWifiDisabledView(boolean showRoot);

    /**
     * 扫描不到任何WiFi
     */
    void showNoWifiView(boolean showRoot);

    void showScanning();

    /**
     * 本机保存的WiFi（含密码）
     */
    void showWifiList(boolean hasWiFiInfo, boolean hasRoot, List<WifiScanItem> results);

    void showRootPermissionDialog();

    void showWifiEnabling();

    void showWifiDisabling();

    void showWifiSignal(String signal);

    /**
     * 扫描结果：当前连接的WiFi及附近的WiFi
     */
    void showWifiInfo(WifiListData wifi);

    void onConnectSuccess(String ssid);

    void onConnectFailed(String ssid, boolean isPwdError);

    /**
     * 当前连接WiFi的信号等级变化，0 表示没有连接
     */
    void onWifiLevelChanged(int wifiLevel);
}
