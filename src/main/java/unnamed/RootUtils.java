package unnamed;

import java.util.ArrayList;
import java.util.List;

import standin.RootShell;

/**
 * Root 相关：是否能取得 Root shell，经 Root shell 读取系统保存的WiFi（含密码）
 */
public class RootUtils {

    /** 系统保存WiFi的配置文件（可用系统属性 wifi.saved.path 改指向） */
    public static String savedWifiPath = System.getProperty("wifi.saved.path", "/data/misc/wifi/wpa_supplicant.conf");

    /**
     * 能否取得 Root shell
     */
    public static boolean isRoot() {
        return RootShell.exec("id") != null;
    }

    /**
     * 读取已保存的WiFi：psk 的类型为 2，wep_key0 的为 4（有密码），其余为 0
     */
    public static List<WifiScanItem> getSavedWifiList() {
        List<WifiScanItem> list = new ArrayList<>();
        String text = RootShell.exec("cat " + savedWifiPath);
        if (text == null) {
            return list;
        }
        WifiScanItem item = null;
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.startsWith("network={")) {
                item = new WifiScanItem();
                item.type = 0;
            } else if (item != null && line.equals("}")) {
                if (item.ssid != null) {
                    list.add(item);
                }
                item = null;
            } else if (item != null && line.indexOf('=') > 0) {
                String key = line.substring(0, line.indexOf('='));
                String value = unquote(line.substring(line.indexOf('=') + 1));
                if ("ssid".equals(key)) {
                    item.ssid = value;
                } else if ("psk".equals(key)) {
                    item.password = value;
                    item.type = 2;
                } else if ("wep_key0".equals(key)) {
                    item.password = value;
                    item.type = 4;
                }
            }
        }
        return list;
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
