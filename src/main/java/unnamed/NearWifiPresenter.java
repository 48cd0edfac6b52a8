/*
 * Drives the nearby Wi-Fi list screen. handleRequest turns each request into a
 * MSG_UPDATE_WIFI_LIST message on the given Handler, and builds the full row list for action 0.
 * buildItems and fillItem map scan data into NearWifiItem rows with numeric view types and
 * statuses. The class also inherits the companion-app install flow, with NearWifiDownloader as the
 * download callback, and passes connect requests to the fragment as its NearWifiView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.fragment.NearWifiFragment;

import java.util.ArrayList;
import java.util.List;

public class NearWifiPresenter extends DownloadPresenter implements WifiFilterListener {

    private NearWifiFragment fragment;
    private NearWifiView view;

    /**
     * The fragment must be attached, because its activity is the context for both the presenter
     * and the downloader.
     */
    public NearWifiPresenter(NearWifiFragment nearWifiFragment) {
        super(nearWifiFragment.getActivity());
        this.fragment = nearWifiFragment;
        this.view = nearWifiFragment;
        this.downloadCallback = new NearWifiDownloader(nearWifiFragment.getActivity());
    }

    /**
     * arg1 carries the action so the handler can tell the cases apart. Actions 0 to 3 are handled,
     * and any other action sends nothing.
     */
    public void handleRequest(Handler handler, NearWifiFragment.WifiRequest request) {
        Message msg = handler.obtainMessage();
        msg.what = NearWifiFragment.MSG_UPDATE_WIFI_LIST;
        msg.arg1 = request.action;
        switch (request.action) {
            case 0:
                List<NearWifiItem> items = buildItems(request.data);
                if (items != null) {
                    msg.obj = items;
                    handler.sendMessage(msg);
                } else {
                    LogUtils.info("dealRefreshData_null");
                }
                break;
            case 1:
            // Actions 1 and 3 share one path: a non-empty ssid is sent as the payload, and a null
            // or empty ssid drops the message.
            case 3:
                if (!TextUtils.isEmpty(request.ssid)) {
                    msg.obj = request.ssid;
                    handler.sendMessage(msg);
                } else {
                    LogUtils.info("set_connect_status_null");
                }
                break;
            case 2:
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * Rows come in a fixed order: one connection row, then the available, open and locked
     * sections, each with a header only when it is non-empty, then a footer. For example, no
     * connection, two available entries and one locked entry give seven rows: the connection row,
     * header 0, two rows, header 2, one row, then the footer. wifiData must be non-null.
     */
    private List<NearWifiItem> buildItems(WifiListData wifiData) {
        List<NearWifiItem> items = new ArrayList<>();
        NearWifiItem connectedItem = new NearWifiItem();
        // When connected but currentWifi is null, the first row is still added with every field at
        // its default.
        if (wifiData.connected) {
            if (wifiData.currentWifi != null) {
                connectedItem.rank = wifiData.currentWifi.rank;
                connectedItem.connectState = 3;
                fillItem(wifiData.rootReady, wifiData.installReady, connectedItem, wifiData.currentWifi);
            }
        } else {
            connectedItem.viewType = 0;
            connectedItem.ssid = "当前没有连接WiFi";
        }
        items.add(connectedItem);

        if (wifiData.availableList != null && wifiData.availableList.size() > 0) {
            NearWifiItem header = new NearWifiItem();
            header.viewType = 3;
            header.authType = 0;
            items.add(header);
            for (WifiScanItem entry : wifiData.availableList) {
                NearWifiItem item = new NearWifiItem();
                item.viewType = 4;
                // Only this section reads entry.type: 5 maps to networkType 0 and anything else to
                // 1. The open and locked sections use the fixed types 2 and 3.
                if (entry.type == 5) {
                    item.networkType = 0;
                } else {
                    item.networkType = 1;
                }
                item.rank = entry.rank;
                item.ssid = entry.ssid;
                items.add(item);
            }
        }

        if (wifiData.openList != null && wifiData.openList.size() > 0) {
            NearWifiItem header = new NearWifiItem();
            header.viewType = 3;
            header.authType = 1;
            items.add(header);
            for (WifiScanItem entry : wifiData.openList) {
                NearWifiItem item = new NearWifiItem();
                item.viewType = 4;
                item.networkType = 2;
                item.rank = entry.rank;
                item.ssid = entry.ssid;
                items.add(item);
            }
        }

        if (wifiData.lockedList != null && wifiData.lockedList.size() > 0) {
            NearWifiItem header = new NearWifiItem();
            header.viewType = 3;
            header.authType = 2;
            items.add(header);
            for (WifiScanItem entry : wifiData.lockedList) {
                NearWifiItem item = new NearWifiItem();
                item.viewType = 4;
                item.networkType = 3;
                item.rank = entry.rank;
                item.ssid = entry.ssid;
                items.add(item);
            }
        }

        NearWifiItem footer = new NearWifiItem();
        footer.viewType = 5;
        items.add(footer);

        return items;
    }

    /**
     * Entry types 2 and 4 give viewType 1, status 0 and a copy of the entry's password. Every
     * other type gives viewType 2 and a status chosen below. A type outside 0 to 6 keeps viewType
     * 2 but leaves status and ssid unset.
     */
    private void fillItem(boolean rootReady, boolean installReady, NearWifiItem item, WifiScanItem entry) {
        int pwdKind = entry.type;
        if (pwdKind == 2 || pwdKind == 4) {
            item.viewType = 1;
            switch (entry.type) {
                case 2:
                case 4:
                    item.status = 0;
                    item.ssid = entry.ssid;
                    item.password = entry.password;
                    break;
            }
        } else {
            item.viewType = 2;
            switch (entry.type) {
                case 0:
                    item.status = 2;
                    item.ssid = entry.ssid;
                    item.password = "开放网络";
                    break;
                case 1:
                    item.status = 1;
                    item.ssid = entry.ssid;
                    break;
                case 3:
                    item.status = 3;
                    item.ssid = entry.ssid;
                    item.password = "暂不支持密码查看";
                    break;
                case 5:
                    item.status = 5;
                    item.ssid = entry.ssid;
                    break;
                // Gives status 6 when both flags are true, 4 when only rootReady is true, and 1
                // whenever rootReady is false.
                case 6:
                    if (rootReady) {
                        if (installReady) {
                            item.status = 6;
                            item.ssid = entry.ssid;
                        } else {
                            item.status = 4;
                            item.ssid = entry.ssid;
                        }
                    } else {
                        item.status = 1;
                        item.ssid = entry.ssid;
                    }
                    break;
            }
        }
    }

    /**
     * Forwards straight to the view, with no check on ssid or password here.
     */
    public void connect(String ssid, String password) {
        view.sendWifiCredentials(ssid, password);
    }

    public void getFreeWifi() {
        installWifiManager();
    }

    /**
     * Status 2 picks the open icon set and any other status the key set. Rank 0, 1 or 2 picks the
     * level, and any other rank leaves the current image unchanged.
     */
    public void setWifiIcon(ImageView iv, int status, int rank) {
        if (status == 2) {
            switch (rank) {
                case 0:
                    iv.setImageResource(R.mipmap.icon_wifi_open_1);
                    break;
                case 1:
                    iv.setImageResource(R.mipmap.icon_wifi_open_2);
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.icon_wifi_open_3);
                    break;
            }
        } else {
            switch (rank) {
                case 0:
                    iv.setImageResource(R.mipmap.ic_wifi_key_1);
                    break;
                case 1:
                    iv.setImageResource(R.mipmap.ic_wifi_key_2);
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.ic_wifi_key_3);
                    break;
            }
        }
    }

    /**
     * Gives the bar the connect animation as its indeterminate drawable, with square bounds of
     * size by size, then makes it visible.
     */
    public void showLoading(ProgressBar pb, int size) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.loading_connect_wifi);
        drawable.setBounds(0, 0, size, size);
        pb.setIndeterminateDrawable(drawable);
        pb.setVisibility(View.VISIBLE);
    }

}
