/*
 * Stand-in for the xLog logging library (not served here): the printer AppLog hands to its
 * logger, under the name AppLog uses. It writes each finished entry to the Android log.
 */
package standin.xlog;

import android.util.Log;

public class FileNameGenerator {

    public void println(int priority, String tag, String text) {
        Log.println(priority, tag, text);
    }
}
