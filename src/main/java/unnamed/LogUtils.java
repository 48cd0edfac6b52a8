package unnamed;

import android.util.Log;

/**
 * 日志输出，开关见 LogConfig
 */
public class LogUtils {

    private static final String TAG = "WifiPassword";

    public static void log(String msg) {
        if (LogConfig.loggingEnabled) Log.i(TAG, msg);
    }

    public static void info(String msg) {
        if (LogConfig.loggingEnabled) Log.i(TAG, msg);
    }

    /**
     * 只在 debugMode 下输出对象内容
     */
    public static void debug(Object obj) {
        if (LogConfig.debugMode) Log.d(TAG, String.valueOf(obj));
    }
}
