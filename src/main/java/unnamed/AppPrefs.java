package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (one SharedPreferences file, read through AppContextHolder.context):
 * the remote config, what the last update check named, and the state of the review request.
 */
public class AppPrefs {

    private static final String FILE = "app_prefs";

    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_COMMENT_MARKETS = "comment_markets";
    private static final String KEY_SPLASH_SCREEN = "splash_screen";
    private static final String KEY_UPDATE_MARKETS = "update_markets";
    private static final String KEY_UPDATE_URL = "update_url";
    private static final String KEY_COMMENT_TIME = "comment_time";
    private static final String KEY_REMINDER_SET = "reminder_set";
    private static final String KEY_COMMENTED = "commented";

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores the remote config; splashScreen is the splash entry as JSON text. */
    public static void saveConfig(String version, String commentMarkets, String splashScreen) {
        prefs().edit()
                .putString(KEY_CONFIG_VERSION, version)
                .putString(KEY_COMMENT_MARKETS, commentMarkets)
                .putString(KEY_SPLASH_SCREEN, splashScreen)
                .apply();
    }

    /** The splash entry of the last config as JSON text, or null before any config came. */
    public static String getSplashScreen() {
        return prefs().getString(KEY_SPLASH_SCREEN, null);
    }

    /** The config's review markets, package names joined by ';'. */
    public static String getCommentMarkets() {
        return prefs().getString(KEY_COMMENT_MARKETS, "");
    }

    /** The markets the last update check named, package names joined by ';'. */
    public static String getUpdateMarkets() {
        return prefs().getString(KEY_UPDATE_MARKETS, "");
    }

    public static void setUpdateMarkets(String markets) {
        prefs().edit().putString(KEY_UPDATE_MARKETS, markets).apply();
    }

    /** The APK address the last update check named. */
    public static String getUpdateUrl() {
        return prefs().getString(KEY_UPDATE_URL, "");
    }

    public static void setUpdateUrl(String url) {
        prefs().edit().putString(KEY_UPDATE_URL, url).apply();
    }

    /** The time (ms) from which the review request is due; 0 while none is set. */
    public static long getLastShowTime() {
        return prefs().getLong(KEY_COMMENT_TIME, 0);
    }

    /** Makes the review request due delay ms from now. */
    public static void postpone(long delay) {
        prefs().edit().putLong(KEY_COMMENT_TIME, System.currentTimeMillis() + delay).apply();
    }

    /** Records that the reminder has been set, so it is not set again. */
    public static void resetReminderState() {
        prefs().edit().putBoolean(KEY_REMINDER_SET, true).apply();
    }

    public static boolean isCommentDialogRequired() {
        return prefs().getBoolean(KEY_REMINDER_SET, false);
    }

    /** Whether a due time for the review request is stored. */
    public static boolean isCommentDialogPending() {
        return getLastShowTime() != 0;
    }

    public static boolean hasCommented() {
        return prefs().getBoolean(KEY_COMMENTED, false);
    }

    public static void setCommented(boolean commented) {
        prefs().edit().putBoolean(KEY_COMMENTED, commented).apply();
    }
}
