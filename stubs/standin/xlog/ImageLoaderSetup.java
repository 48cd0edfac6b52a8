/*
 * Stand-in for the xLog logging library (not served here): its one-time global setup, under the
 * name AppLog uses. Loggers built afterwards use the options given here.
 */
package standin.xlog;

public class ImageLoaderSetup {

    public static boolean initialized;

    static DisplayOptions options = new DisplayOptions.Builder().build();

    public static void init(DisplayOptions displayOptions) {
        options = displayOptions;
        initialized = true;
    }
}
