/*
 * Abstract source of a root view: subclasses build it in createView and take child views in
 * attachView.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class ViewProvider {
    protected Context context;

    public ViewProvider(final Context context) {
        this.context = context;
    }

    public abstract void attachView(View view);

    public abstract View createView();
}
