/*
 * Keeps a static application Context for other classes, and builds a new news-tab fragment on
 * every call.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 应用上下文（由 Application 在打开数据库之前设置）及资讯页入口
 */
public class AppContextHolder {

    public static Context context;

    /**
     * 首页第二个标签：资讯
     */
    public static Fragment getPasswordFragment() {
        return new com.valvivia.lib.modulemain.fragment.MainFragment();
    }
}
