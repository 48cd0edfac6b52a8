package unnamed;

import java.util.List;

/**
 * 运行状态统计日志
 */
public class StatUtils {

    public static void log(String msg) {
        LogUtils.log("stat: " + msg);
    }

    public static void logEvent(String event) {
        LogUtils.log("stat_event: " + event);
    }

    public static void logConfig(ConfigResponse.SplashScreen config) {
        if (config == null) {
            LogUtils.log("stat_config: null");
        } else {
            LogUtils.log("stat_config: type=" + config.cType + " show=" + config.cIsShow
                    + " timeout=" + config.cTimeout + " pic=" + config.cPicUrl);
        }
    }

    public static void logUpdateResponse(Object response) {
        LogUtils.debug(response);
    }

    public static void logWifiList(List<?> list) {
        LogUtils.log("stat_wifi_list: " + (list == null ? 0 : list.size()));
    }
}
