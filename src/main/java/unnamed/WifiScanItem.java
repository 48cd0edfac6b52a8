package unnamed;

/**
 * 一个WiFi热点（扫描结果或本机保存的WiFi）
 */
public class WifiScanItem {

    public String ssid;

    public String password;

    /**
     * 0 开放；1 加密、没有密码；2 已知密码（psk）；3 暂不支持密码查看（企业认证）；4 已知密码（wep）；
     * 5 免费WiFi；6 加密、Root 后可读取密码
     */
    public int type;

    /**
     * 信号等级 0~2
     */
    public int rank;
}
