/*
 * Base RecyclerView view holder that keeps the context, adapter, parent and creation position, and
 * routes click and long-click on the item view to optional item listeners. The constructor
 * attaches both listeners, creates the view cache, runs ButterKnife binding and only then calls
 * initViews, so subclasses can use bound fields inside initViews.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class AdapterViewHolder<Adpt extends BaseRecyclerAdapter> extends RecyclerView.ViewHolder {

    protected Context context;
    protected Adpt adapter;
    protected int position;
    protected ViewGroup parent;

    /**
     * Starts true and is never changed in this class, so every holder is bound with ButterKnife.
     */
    private boolean autoBind = true;

    protected ViewCache cache;

    protected OnItemClickListener onItemClickListener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Forwards only clicks on the item view itself and reports getAdapterPosition, the
            // current position, rather than the stored creation position.
            if (view.getId() == itemView.getId()) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, getAdapterPosition());
                }
            }
        }
    };
    protected OnItemLongClickListener onItemLongClickListener;
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == itemView.getId()) {
                if (onItemLongClickListener != null) {
                    return onItemLongClickListener.onItemLongClick(parent, view, getAdapterPosition());
                }
            }
            // Returns false when no listener is set or the id differs, so the long click is not
            // consumed.
            return false;
        }
    };

    public AdapterViewHolder(final Context context, final Adpt adapter, final ViewGroup parent, final View view, final int position) {

        super(view);

        this.context = context;
        this.adapter = adapter;
        this.position = position;
        this.parent = parent;
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        this.cache = new ViewCache(view);
        // Binding must come before initViews because subclasses read the bound views there.
        if (this.autoBind) {
            ButterKnife.bind(this, view);
        }
        initViews();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    protected abstract void initViews();

}
