package unnamed;

import android.util.Log;

/**
 * 下载服务的日志输出
 */
public class Logger {

    public static void log(String tag, String text) {
        Log.d(tag, text);
    }
}
