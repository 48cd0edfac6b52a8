package unnamed;

import android.view.View;

/**
 * 页面视图代理：接收页面的布局视图，给出 Activity 的内容视图
 */
public interface ViewDelegate {

    void setCustomView(View customView);

    View getContentView();
}
