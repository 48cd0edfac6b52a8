/*
 * Debug-only logging wrapper: the static block sets up XLog and a Logger that prints to logcat
 * only in debug builds.
 */
package unnamed;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;

public class AppLog {

    private static Logger logger;

    static {
        // logger only in debug mode
        if (BuildConfig.DEBUG) {
            // The tag comes from the build config; output includes thread info, three stack frames
            // and a border.
            final LogConfiguration options = new LogConfiguration
                    .Builder()
                    .tag(BuildConfig.LOG_TAG)
                    .enableThreadInfo()
                    .stackTraceDepth(3)
                    .enableBorder()
                    .build();

            // Skips init when XLog is already set up, since its configuration is global.
            if (!XLog.initialized) {
                XLog.init(options);
            }

            logger = new Logger.Builder()
                    .printer(new AndroidPrinter()).build();
        }
    }

    public static void logInfo(final String content) {
        // The logger is assigned only in debug builds, so each method checks DEBUG before using
        // it.
        if (BuildConfig.DEBUG) {
            logger.info(content);
        }
    }

    public static void logFormat(final String pattern, final Object... variables) {
        if (BuildConfig.DEBUG) {
            // Passes the pattern and its arguments through to the logger's info method for
            // formatting.
            logger.info(pattern, variables);
        }
    }

    public static void logError(final String content) {
        if (BuildConfig.DEBUG) {
            logger.error(content);
        }
    }
}
