package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tap on a list row (AdapterViewHolder); position is the row's adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, int position);
}
