/*
 * Wraps AppOpsManager calls that exist only from API 23, so callers must check the SDK level
 * first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

class AppOpsUtil {

    @TargetApi(Build.VERSION_CODES.M)
    public static String toOpCode(final String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static int noteProxyOp(final Context context, final String op, final String caller) {
        // Returns the app-op mode reported by the system service.
        return context.getSystemService(AppOpsManager.class).noteProxyOp(op, caller);
    }
}
