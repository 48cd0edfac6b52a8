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

public class NearWifiPresenter extends DownloadPresenter {

    private NearWifiFragment fragment;
    private NearWifiView view;

    public NearWifiPresenter(NearWifiFragment nearWifiFragment) {
        super(nearWifiFragment.d());
        this.fragment = nearWifiFragment;
        this.view = nearWifiFragment;
        this.downloadCallback = new WifiRepository(nearWifiFragment.d());
    }

    public void handleRequest(Handler handler, NearWifiFragment.WifiRequest request) {
        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.arg1 = request.kind;
        switch (request.kind) {
            case 0:
                List<WifiItem> items = buildItems(request.data);
                if (items != null) {
                    msg.obj = items;
                    handler.sendMessage(msg);
                } else {
                    LogUtils.info("dealRefreshData_null");
                }
                break;
            case 1:
            case 3:
                if (!TextUtils.isEmpty(request.text)) {
                    msg.obj = request.text;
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

    private List<WifiItem> buildItems(WifiListData wifiData) {
        List<WifiItem> items = new ArrayList<>();
        WifiItem connectedItem = new WifiItem();
        if (wifiData.connected) {
            if (wifiData.currentWifi != null) {
                connectedItem.rank = wifiData.currentWifi.rank;
                connectedItem.connectState = 3;
                fillItem(wifiData.rootReady, wifiData.installReady, connectedItem, wifiData.currentWifi);
            }
        } else {
            connectedItem.viewType = 0;
            connectedItem.bssid = "当前没有连接WiFi";
        }
        items.add(connectedItem);

        if (wifiData.availableList != null && wifiData.availableList.size() > 0) {
            WifiItem header = new WifiItem();
            header.viewType = 3;
            header.authType = 0;
            items.add(header);
            for (WifiEntry entry : wifiData.availableList) {
                WifiItem item = new WifiItem();
                item.viewType = 4;
                if (entry.pwdKind == 5) {
                    item.networkType = 0;
                } else {
                    item.networkType = 1;
                }
                item.rank = entry.rank;
                item.bssid = entry.bssid;
                items.add(item);
            }
        }

        if (wifiData.openList != null && wifiData.openList.size() > 0) {
            WifiItem header = new WifiItem();
            header.viewType = 3;
            header.authType = 1;
            items.add(header);
            for (WifiEntry entry : wifiData.openList) {
                WifiItem item = new WifiItem();
                item.viewType = 4;
                item.networkType = 2;
                item.rank = entry.rank;
                item.bssid = entry.bssid;
                items.add(item);
            }
        }

        if (wifiData.lockedList != null && wifiData.lockedList.size() > 0) {
            WifiItem header = new WifiItem();
            header.viewType = 3;
            header.authType = 2;
            items.add(header);
            for (WifiEntry entry : wifiData.lockedList) {
                WifiItem item = new WifiItem();
                item.viewType = 4;
                item.networkType = 3;
                item.rank = entry.rank;
                item.bssid = entry.bssid;
                items.add(item);
            }
        }

        WifiItem footer = new WifiItem();
        footer.viewType = 5;
        items.add(footer);

        return items;
    }

    private void fillItem(boolean rootReady, boolean installReady, WifiItem item, WifiEntry entry) {
        int pwdKind = entry.pwdKind;
        if (pwdKind == 2 || pwdKind == 4) {
            item.viewType = 1;
            switch (entry.pwdKind) {
                case 2:
                case 4:
                    item.signalLevel = 0;
                    item.bssid = entry.bssid;
                    item.ssid = entry.ssid;
                    break;
            }
        } else {
            item.viewType = 2;
            switch (entry.pwdKind) {
                case 0:
                    item.signalLevel = 2;
                    item.bssid = entry.bssid;
                    item.ssid = "开放网络";
                    break;
                case 1:
                    item.signalLevel = 1;
                    item.bssid = entry.bssid;
                    break;
                case 3:
                    item.signalLevel = 3;
                    item.bssid = entry.bssid;
                    item.ssid = "暂不支持密码查看";
                    break;
                case 5:
                    item.signalLevel = 5;
                    item.bssid = entry.bssid;
                    break;
                case 6:
                    if (rootReady) {
                        if (installReady) {
                            item.signalLevel = 6;
                            item.bssid = entry.bssid;
                        } else {
                            item.signalLevel = 4;
                            item.bssid = entry.bssid;
                        }
                    } else {
                        item.signalLevel = 1;
                        item.bssid = entry.bssid;
                    }
                    break;
            }
        }
    }

    public void connectWifi(String bssid, String authentication) {
        view.onWifiItemClick(bssid, authentication);
    }

    public void onInstallWifiManagerClick() {
        installWifiManager();
    }

    public void setWifiIcon(ImageView iv, int viewType, int signalLevel) {
        if (viewType == 2) {
            switch (signalLevel) {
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
            switch (signalLevel) {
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

    public void showConnecting(ProgressBar pb, int size) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.loading_connect_wifi);
        drawable.setBounds(0, 0, size, size);
        pb.setIndeterminateDrawable(drawable);
        pb.setVisibility(View.VISIBLE);
    }

}
