/*
 * Adapter for a draggable grid of GridItems. moveItem, addItem and removeItem change the list and
 * set one-shot flags that the next getView reads and clears: the drop target is drawn as an empty
 * dashed slot, and a newly added item is drawn invisible. The first hiddenCount positions are
 * drawn as disabled and without the delete icon. The deletable flag picks the corner icon and
 * where new items are inserted.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DragGridAdapter extends BaseAdapter {

    /**
     * setItems stores the given list itself, so moves and adds change the caller's list.
     */
    private List<GridItem> items = new ArrayList<>();
    private int hiddenCount;
    private Context context;

    private int dropPosition;
    private boolean showDropItem = false;
    private boolean isDragging = false;
    private boolean pendingNewItem = false;

    private boolean deletable;

    private DragGridAdapter() {}

    public DragGridAdapter(Context context, boolean deletable) {
        this.context = context;
        this.deletable = deletable;
    }

    public void setItems(List<GridItem> items) {
        this.items = items;
    }

    public List<GridItem> getItems() {
        return items;
    }

    public void setHiddenCount(int count) {
        this.hiddenCount = count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and does not reuse convertView.
        View gridView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        // The view is filled only when position equals the parent's current child count. Otherwise
        // the plain inflated layout is returned.
        if (position == parent.getChildCount()) {
            View layout = gridView.findViewById(R.id.draggrid_item_layout);
            TextView title = (TextView) gridView.findViewById(R.id.draggrid_item_text);
            ImageView delete = (ImageView) gridView.findViewById(R.id.draggrid_item_delete);
            layout.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            if(deletable) {
                delete.setImageResource(R.mipmap.ss_ic_delete);
            } else {
                delete.setImageResource(R.mipmap.ss_ic_add);
            }

            // Example: with hiddenCount 2, positions 0 and 1 are drawn greyed out with the delete
            // icon hidden.
            if (position < hiddenCount && hiddenCount > 0) {
                delete.setVisibility(View.INVISIBLE);
                layout.setBackgroundResource(R.drawable.shape_disable);
                title.setTextColor(context.getResources().getColor(R.color.draggridview_item_disable_text));
                title.setText(items.get(position).title);
            } else if (showDropItem && dropPosition == position) {
                // Cleared at once so that only one layout pass shows the dashed drop slot.
                showDropItem = false;
                delete.setVisibility(View.INVISIBLE);
                layout.setBackgroundResource(R.drawable.shape_dash_stroke);
                title.setText("");
            } else {
                // the pending item
                if(deletable && pendingNewItem && position == getCount() - 1) {
                    pendingNewItem = false;
                    delete.setVisibility(View.INVISIBLE);
                    layout.setVisibility(View.INVISIBLE);
                } else if(!deletable && pendingNewItem && position == 0){
                    pendingNewItem = false;
                    delete.setVisibility(View.INVISIBLE);
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    title.setTextColor(context.getResources().getColor(R.color.draggridview_item_text));
                    layout.setBackgroundResource(R.drawable.shape_normal);
                    title.setText(items.get(position).title);
                }
            }
        }
        return gridView;
    }

    public void moveItem(int oldPosition, int newPosition) {
        // Example with [A,B,C,D]: moving 1 to 3 gives [A,B,C,D,B] after the add and [A,C,D,B]
        // after removing index 1. Moving 3 to 1 gives [A,D,B,C,D], then index 4 is removed to give
        // [A,D,B,C].
        dropPosition = newPosition;
        GridItem temp = (GridItem) getItem(oldPosition);
        if (oldPosition < newPosition) {
            items.add(newPosition + 1, temp);
            items.remove(oldPosition);
        } else {
            items.add(newPosition, temp);
            items.remove(oldPosition + 1);
        }
        showDropItem = true;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(GridItem item) {
        // Set before notifying so that the next getView hides the new item once.
        pendingNewItem = true;
        if(deletable) {
            items.add(item);
        } else{
            items.add(0, item);
        }
        notifyDataSetChanged();
    }
}
