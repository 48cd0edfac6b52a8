/*
 * Backs the nearby Wi-Fi list with six row kinds chosen by each item's viewType, and tracks each
 * row's connection state. updateList replaces the items while carrying the selected flag over by
 * SSID. resetStates, markConnecting and markConnected set connectState to 1, 2 or 3 and then
 * refresh the list. Holders receive the adapter itself, which gives them the fragment, filter
 * callback, listener and loading height stored here.
 */
package unnamed;

import android.text.TextUtils;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.fragment.NearWifiFragment;
import com.vellarex.wifipassword.modulemain.holder.FreeWifiHolder;
import com.vellarex.wifipassword.modulemain.holder.MoreFreeWifiHolder;
import com.vellarex.wifipassword.modulemain.holder.NoConnetedWifiHolder;
import com.vellarex.wifipassword.modulemain.holder.PasswardInvisiableHolder;
import com.vellarex.wifipassword.modulemain.holder.PasswardVisiableHolder;
import com.vellarex.wifipassword.modulemain.holder.SplitHolder;

import java.util.ArrayList;
import java.util.List;

public class NearWifiAdapter extends ItemListAdapter<NearWifiItem, ViewHolderBase> {

    public NearWifiFragment fragment;

    public WifiFilterListener callback;

    public FragmentListener listener;

    public int loadingHeight;

    /**
     * The listener is the same fragment object, so NearWifiFragment must implement
     * FragmentListener. The fragment must also be attached, because its activity supplies the
     * context.
     */
    public NearWifiAdapter(NearWifiFragment fragment, WifiFilterListener callback) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.callback = callback;
        listener = fragment;
        // The loading height is read once as a pixel size from a dimension resource.
        loadingHeight = ResourceUtils.getDimenPixelSize(this.context, R.dimen.wifi_connect_loading);
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    protected ViewHolderBase createViewHolder(int viewType) {
        ViewHolderBase holderBase = null;
        // View types 0 through 5 each get a holder that receives this adapter. Any other value
        // returns null.
        switch (viewType) {

            case 0:
                holderBase = new NoConnetedWifiHolder();
                break;

            case 1:
                holderBase = new PasswardVisiableHolder(this);
                break;

            case 2:
                holderBase = new PasswardInvisiableHolder(this);
                break;

            case 3:
                holderBase = new SplitHolder(this);
                break;
            case 4:
                holderBase = new FreeWifiHolder(this);
                break;
            case 5:
                holderBase = new MoreFreeWifiHolder(this);
                break;
        }
        return holderBase;
    }

    @Override
    protected void bindItem(
            int position, ViewHolderBase holder, NearWifiItem item, int viewType) {

        // View type 5 has no case here, so its holder is created but never bound.
        switch (viewType) {
            case 0:
                ((NoConnetedWifiHolder) holder).bindData(item);
                break;

            case 1:
                ((PasswardVisiableHolder) holder).bindData(item);
                break;

            case 2:
                ((PasswardInvisiableHolder) holder).bindData(item);
                break;

            case 3:
                ((SplitHolder) holder).bindData(item);
                break;

            case 4:
                ((FreeWifiHolder) holder).bindItem(item);
                break;
        }
    }

    /**
     * 更新列表数据，保留之前已选中的WiFi
     */
    public void updateList(List<NearWifiItem> list) {
        // For example, if the old list has "A" selected and the new list holds A and B, the new A
        // becomes selected. A selected item with an empty SSID carries nothing over.
        List<NearWifiItem> oldItems = getItems();
        List<NearWifiItem> selectedItems = new ArrayList<>();

        if (oldItems != null) {
            for (NearWifiItem item : oldItems) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
        }

        if (selectedItems.size() > 0) {
            for (NearWifiItem selected : selectedItems) {
                // Only the first new item with a matching SSID is marked. The new list must be
                // non-null whenever something was selected.
                for (NearWifiItem item : list) {
                    if (!TextUtils.isEmpty(selected.ssid) && selected.ssid.equals(item.ssid)) {
                        item.selected = true;
                        break;
                    }
                }
            }
        }
        setItems(list);
    }

    /**
     * 将所有的WiFi 状态重置为初始的可连接状态
     */
    public void resetStates() {
        // 1 is the starting connectState in NearWifiItem, so every row returns to its fresh value.
        for (NearWifiItem item : items) {
            item.connectState = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * The SSID must be non-null. Only the first matching row changes, and the list refreshes even
     * when no row matches.
     */
    public void markConnecting(String ssid) {
        for (NearWifiItem item : items) {
            if (ssid.equals(item.ssid)) {
                item.connectState = 2;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void markConnected(String ssid) {
        if (items.size() > 0) {
            // The status row goes back on top when no row has this name.
            NearWifiItem header = items.remove(0);
            // The search skips the removed first row. A match becomes a type-1 row with
            // connectState 3 at index 0, and the old first row is dropped. For example, [head, A,
            // B] with "B" becomes [B, A].
            for (int i = 0; i < items.size(); i++) {
                NearWifiItem item = items.get(i);
                if (ssid.equals(item.ssid)) {
                    item.viewType = 1;
                    item.connectState = 3;
                    items.remove(i);
                    items.add(0, item);
                    header = null;
                    break;
                }
            }
            if (header != null) items.add(0, header);
            notifyDataSetChanged();
        }
    }
}
