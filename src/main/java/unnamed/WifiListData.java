package unnamed;

import java.util.List;

/**
 * 一次扫描的结果：当前连接的WiFi，附近可直接连接（已保存）、开放、需要密码的WiFi
 */
public class WifiListData {

    public boolean connected;

    public WifiScanItem currentWifi;

    public List<WifiScanItem> availableList;

    public List<WifiScanItem> openList;

    public List<WifiScanItem> lockedList;

    /**
     * 能否取得 Root
     */
    public boolean rootReady;

    /**
     * 能否读取到本机保存的WiFi密码
     */
    public boolean installReady;
}
