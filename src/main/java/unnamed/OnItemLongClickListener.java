package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Long press on a list row (AdapterViewHolder); returns true when it consumed the press.
 */
public interface OnItemLongClickListener {

    boolean onItemLongClick(ViewGroup parent, View view, int position);
}
