/*
 * Holds two app package names and the negative error codes -4000 through -4006. Every field is a
 * mutable static rather than a final constant, so any code can reassign it.
 */
package unnamed;

public class AppConstants {

    public static String kingrootPackage = "com.kingroot.kinguser";

    public static String wifiManagerPackage = "com.tencent.wifimanager";

    public static int errorCode4000 = -4000;

    public static int errorCode4001 = -4001;

    public static int errorCode4002 = -4002;

    public static int errorCode4003 = -4003;

    public static int errorCode4004 = -4004;
    public static int errorCode4005 = -4005;
    public static int errorCode4006 = -4006;
}
