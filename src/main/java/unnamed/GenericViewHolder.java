/*
 * View holder that adds a typed bindData step for filling the views set up in initViews from a
 * model of type M.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class GenericViewHolder<M, Adpt extends BaseRecyclerAdapter> extends AdapterViewHolder<Adpt> {
    public GenericViewHolder(final Context context, final Adpt adapter, final ViewGroup parent, final View view, final int position) {
        super(context, adapter, parent, view, position);
    }

    public abstract void bindData(M m);
}
