/*
 * Thin model over the WifiSwitchManager singleton for reading and turning off Wi-Fi, plus access
 * to the stored splash-screen string.
 */
package unnamed;

import android.app.Activity;

public class SwitchHelper extends BaseModel {

    public SwitchHelper(Activity activity) {
        super(activity);
    }

    public void closeWifi() {
        WifiSwitchManager.getInstance().setWifiEnabled(false);
    }

    public boolean isWifiOpen() {
        return WifiSwitchManager.getInstance().isWifiEnabled();
    }

    public String getSplashConfig() {
        return AppPrefs.getSplashScreen();
    }

}
