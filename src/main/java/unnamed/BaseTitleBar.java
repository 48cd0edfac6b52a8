/*
 * Base class for title bars that wrap a page layout; subclasses build the content view from
 * customView.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏基类：内容视图由标题栏与页面布局组成
 */
public abstract class BaseTitleBar implements ViewDelegate {

    protected Activity activity;

    protected View customView;

    public BaseTitleBar(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setCustomView(View customView) {
        // This holds the page layout; getContentView in subclasses reads it.
        this.customView = customView;
    }
}
