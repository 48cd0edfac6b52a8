/*
 * Title bar with no bar at all; the content view is the page layout alone.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 无标题栏：内容视图就是页面布局
 */
public class EmptyTitleBar extends BaseTitleBar {

    public EmptyTitleBar(Activity activity) {
        super(activity);
    }

    @Override
    public View getContentView() {
        // This is null until setCustomView has been called.
        return customView;
    }
}
