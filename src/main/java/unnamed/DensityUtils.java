/*
 * Converts density-independent pixels to screen pixels.
 */
package unnamed;

import android.content.Context;

/**
 * 屏幕密度换算工具.
 */
public class DensityUtils {

    /**
     * dp 转 px, 四舍五入取整.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 +
        // 0.5, which becomes 5 px.
        return (int) (dp * density + 0.5f);
    }
}
