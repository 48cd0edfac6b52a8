/*
 * Holds an item's root view with an empty SparseArray of views keyed by int.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewCache {

    private View rootView;
    private SparseArray<View> views;

    public ViewCache(final View rootView) {
        this.views = new SparseArray<View>();
        this.rootView = rootView;
    }

}
