package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bottom of the news screens' activity chain: FrameworkActivity, BaseActivity,
 * ViewInflaterActivity, then xiao.framework.activity.BaseFragmentActivity. It stands on the
 * support library's FragmentActivity, which still handles the fragment tags of inflated layouts.
 */
public abstract class FrameworkActivity extends FragmentActivity {

    /**
     * Closes the page the plain way, past any back handling a subclass adds.
     */
    protected abstract void defaultOnBackPressed();

    /**
     * First chance to create a view during inflation. Returning null leaves the view to the
     * activity's usual inflation, which is what happens here.
     */
    protected View dispatchCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }
}
