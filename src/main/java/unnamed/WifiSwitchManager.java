package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * WiFi 开关
 */
public class WifiSwitchManager {

    private static WifiSwitchManager instance;

    private WifiManager wifiManager;

    private WifiSwitchManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiSwitchManager getInstance() {
        if (instance == null) {
            instance = new WifiSwitchManager(AppContextHolder.context);
        }
        return instance;
    }

    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager.setWifiEnabled(enabled);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
