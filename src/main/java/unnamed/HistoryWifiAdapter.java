/*
 * Supplies rows for the saved-password list and picks one of two holder types from each item's
 * viewType. createViewHolder and bindItem map 0 to the visible-password holder and 1 to the
 * invisible one. Any other value produces a null holder and no binding.
 */
package unnamed;

import android.content.Context;

import com.vellarex.wifipassword.modulemain.holder.HistoryWifiPwdInvisiableHolder;
import com.vellarex.wifipassword.modulemain.holder.HistoryWifiPwdVisiableHolder;

public class HistoryWifiAdapter extends ItemListAdapter<WifiPasswordItem, ViewHolderBase> {

    public HistoryWifiAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewTypeCount() {
        // Only view types 0 and 1 exist, so every item's viewType must be below this count of 2.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The viewType comes straight from the item in the base adapter's list.
        return items.get(position).viewType;
    }

    @Override
    protected ViewHolderBase createViewHolder(int viewType) {
        ViewHolderBase holderBase = null;
        switch (viewType) {

            case 0:
                holderBase = new HistoryWifiPwdVisiableHolder();
                break;

            case 1:
                holderBase = new HistoryWifiPwdInvisiableHolder();
                break;
        }
        return holderBase;
    }

    @Override
    protected void bindItem(int position, ViewHolderBase holder, WifiPasswordItem item, int viewType) {

        switch (viewType) {
            case 0:
                ((HistoryWifiPwdVisiableHolder) holder).bindItem(item);
                break;
            case 1:
                ((HistoryWifiPwdInvisiableHolder) holder).bindItem(item);
                break;
        }
    }
}
