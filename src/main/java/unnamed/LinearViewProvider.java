/*
 * ViewProvider backed by a single LinearLayout made in the constructor. attachView adds each view
 * to it at match-parent width and height, and createView returns that same container on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LinearViewProvider extends ViewProvider {

    protected LinearLayout container;

    public LinearViewProvider(final Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(this.context);
    }

    @Override
    public void attachView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, params);
    }

    @Override
    public View createView() {
        return container;
    }
}
