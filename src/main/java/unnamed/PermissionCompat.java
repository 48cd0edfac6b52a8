/*
 * Picks a permission helper once, at class load, by SDK level. On API 23 and up, calls go to
 * AppOpsUtil; below that, the base class returns fixed values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public final class PermissionCompat {

    private static PermissionImplBase impl;

    static {
        // AppOpsUtil is reached only through PermissionImplApi23, so its API 23 calls run only on
        // API 23 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            impl = new PermissionImplApi23();
        } else {
            impl = new PermissionImplBase();
        }
    }

    public static String permissionToOp(final String permission) {
        return impl.permissionToOp(permission);
    }

    public static int noteOp(final Context context, final String op, final String caller) {
        return impl.noteOp(context, op, caller);
    }

    static class PermissionImplBase {
        /**
         * The constructor is private, but the enclosing class can still call it in the static
         * block.
         */
        private PermissionImplBase() {}

        public String permissionToOp(final String permission) {
            // Below API 23 there is no op name, so this returns null and noteOp returns 1 without
            // calling the system.
            return null;
        }

        public int noteOp(final Context context, final String op, final String caller) {
            return 1;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static class PermissionImplApi23 extends PermissionImplBase {
        private PermissionImplApi23() {
            super();
        }

        @Override
        public String permissionToOp(final String permission) {
            return AppOpsUtil.toOpCode(permission);
        }

        @Override
        public int noteOp(final Context context, final String op, final String caller) {
            return AppOpsUtil.noteProxyOp(context, op, caller);
        }
    }
}
