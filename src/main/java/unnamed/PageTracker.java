package unnamed;

import android.app.Activity;

/**
 * 页面统计：记录页面的显示与离开
 */
public class PageTracker {

    public static void onResume(Activity activity) {
        LogUtils.log("page_resume: " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        LogUtils.log("page_pause: " + activity.getClass().getSimpleName());
    }
}
