/*
 * Base list adapter that keeps the rows in its own list. setData replaces the rows and addMoreData
 * appends them, each with the matching notify call. On every bind, each holder gets the current
 * click listeners and its item.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters whose rows are GenericViewHolders: keeps the data and hands each row
 * its item and the click listeners.
 */
public abstract class BaseRecyclerAdapter<M> extends RecyclerView.Adapter<GenericViewHolder> {

    protected Context context;
    /**
     * Callers' lists are copied into this list, so changes the caller makes to its own list later
     * do not change the rows. getData returns this list itself.
     */
    protected List<M> data = new ArrayList<M>();

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setData(List<M> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // A full refresh, because any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the current ones.
     */
    public void addMoreData(List<M> list) {
        // A null or empty list leaves the rows unchanged and sends no notification.
        if (list != null && list.size() > 0) {
            int start = data.size();
            data.addAll(list);
            // With 10 rows and 5 new ones, start is 10 and rows 10 to 14 are reported as inserted.
            // Only those rows get bound.
            notifyItemRangeInserted(start, list.size());
        }
    }

    public List<M> getData() {
        return data;
    }

    public M getItem(int position) {
        // An out-of-range position throws, as List.get does.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        // Listeners are set on every bind, so a recycled holder picks up the current listeners. A
        // null listener clears the old one.
        holder.setOnItemClickListener(onItemClickListener);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        holder.bindData(data.get(position));
    }
}
