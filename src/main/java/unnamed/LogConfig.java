/*
 * Holds two mutable logging flags and builds the log directory path under external storage each
 * time it is asked.
 */
package unnamed;

import android.os.Environment;

public class LogConfig {

    public static boolean loggingEnabled = true;

    public static boolean debugMode = false;

    public static String getLogPath() {
        return Environment.getExternalStorageDirectory() + "/com.vellarex.wifipassword/log";
    }
}
