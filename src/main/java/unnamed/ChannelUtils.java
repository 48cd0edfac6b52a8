/*
 * Reads facts from the package manager. It gets this app's version name, checks whether another
 * package is installed, and reads the release channel from the manifest meta-data. Each lookup
 * catches NameNotFoundException and then returns a fixed fallback: an empty string, false, or the
 * default channel.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具: 本应用的版本名与渠道, 其他应用是否已安装.
 */
public class ChannelUtils {

    /** 清单中 application 下写渠道名的 meta-data. */
    public static final String CHANNEL_META = "CHANNEL";

    /** 清单未写渠道时的渠道名. */
    public static final String DEFAULT_CHANNEL = "official";

    /**
     * 本应用的版本名 (清单中的 versionName), 取不到时返回空串.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be absent from the manifest, in which case this returns an empty
            // string rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 包名为 packageName 的应用是否已安装.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The returned info is not needed; the lookup either succeeds or throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本应用的发布渠道: 清单 meta-data CHANNEL 的值, 未写时为 official.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_META) != null) {
                // String.valueOf is used because a numeric meta-data value is stored as a number,
                // not as a string. For example, a value of 360 comes back as Integer 360 and is
                // returned as "360".
                return String.valueOf(info.metaData.get(CHANNEL_META));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到本应用的信息时用默认渠道
        }
        // This is reached both when the meta-data entry is missing and when the package lookup
        // fails.
        return DEFAULT_CHANNEL;
    }
}
