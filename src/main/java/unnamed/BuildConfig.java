package unnamed;

/**
 * 构建配置: 调试开关与日志标签 (AppLog 读取).
 */
public final class BuildConfig {

    /** 调试构建: 打开 AppLog 的日志输出. */
    public static final boolean DEBUG = true;

    /** AppLog 输出日志所用的标签. */
    public static final String LOG_TAG = "WifiPassword";
}
