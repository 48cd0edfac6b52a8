package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in an app market.
 */
public class MarketUtils {

    /**
     * The first of the market packages that is installed, or "" when none is.
     */
    public static String findInstalledMarket(Context context, String[] marketPackages) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : marketPackages) {
            if (TextUtils.isEmpty(pkg)) continue;
            try {
                pm.getPackageInfo(pkg.trim(), 0);
                return pkg.trim();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return "";
    }

    /**
     * Opens the page of appPackage in the given market, or in whatever app handles market links
     * when marketPackage is empty.
     */
    public static void openMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "未找到应用市场");
        }
    }
}
