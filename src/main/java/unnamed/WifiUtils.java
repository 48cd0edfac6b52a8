package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * WiFi 开关状态
 */
public class WifiUtils {

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
