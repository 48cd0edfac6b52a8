/*
 * Activity base that lets dispatchCreateView build views during inflation first. The platform's
 * four-argument onCreateView is used only when that returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public abstract class ViewInflaterActivity extends BaseActivity {

    protected ViewInflaterActivity() {

    }

    @Override
    public View onCreateView(final View parent, final String name, final Context context, final AttributeSet attrs) {
        final View view = dispatchCreateView(parent, name, context, attrs);
        // The four-argument super method exists from Honeycomb on; below it, a null result is
        // returned unchanged.
        if (view == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.onCreateView(parent, name, context, attrs);
        } else {
            return view;
        }
    }

}
