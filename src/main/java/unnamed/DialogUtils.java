/*
 * Adjusts an Activity window for an input dialog and requests the soft keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 对话框相关
 */
public class DialogUtils {

    /**
     * 输入对话框显示之后调用：页面随软键盘平移而不改变大小，并弹出软键盘
     */
    public static void setWindowStyle(Context context) {
        // For a context that is not an Activity, the window mode is skipped but the keyboard is
        // still requested.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        InputUtils.showSoftInput(context);
    }
}
