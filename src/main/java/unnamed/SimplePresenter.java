package unnamed;

import android.content.Context;

/**
 * 无界面的 Presenter 基类 (评论引导、提醒): 只持有 context.
 */
public class SimplePresenter {

    protected Context context;

    public SimplePresenter(Context context) {
        this.context = context;
    }
}
