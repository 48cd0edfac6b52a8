package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * WiFi 控制器：经 WifiManager 扫描附近的WiFi、打开WiFi、用密码连接，结果经 WifiStateListener 在主线程回调；
 * WiFi 状态变化时更新常驻通知（WifiNotifier）。扫描与连接在 WifiHandler 的后台线程上进行。
 */
public class WifiController {

    /** 扫描结果的广播没有来时，到时直接读取现有的扫描结果 */
    private static final long SCAN_TIMEOUT = 10000L;
    /** 连接超时，到时仍未连上即为失败 */
    private static final long CONNECT_TIMEOUT = 20000L;

    private final Context context;
    private final WifiManager wifiManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WifiHandler handler;
    private volatile WifiStateListener listener;
    private boolean receiverRegistered;

    /** 正在连接的WiFi，以及为它新加的网络配置（失败时删除） */
    private String connectingSsid;
    private int addedNetworkId = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            onBroadcast(intent);
        }
    };

    public WifiController(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 创建后台线程的 WifiHandler，开始接收WiFi 广播
     */
    public void init() {
        if (handler != null) {
            handler.release();
        }
        WifiNotifier.getInstance().init(context);
        HandlerThread thread = new HandlerThread("WifiController");
        thread.start();
        handler = new WifiHandler(this, thread.getLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(receiver, filter, null, handler);
        receiverRegistered = true;
    }

    public WifiHandler getHandler() {
        return handler;
    }

    public void setListener(WifiStateListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    void release(WifiHandler released) {
        if (released == handler && receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                case WifiManager.WIFI_STATE_ENABLED:
                    refresh();
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    post(l -> l.showWifiEnabling());
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    post(l -> l.showWifiDisabling());
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    onWifiDisabled();
                    break;
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            reportScanResults();
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            if (info.isConnected()) {
                String ssid = getConnectedSsid();
                if (ssid != null) {
                    WifiNotifier.getInstance().notifyConnected(context, ssid);
                }
                if (connectingSsid != null && connectingSsid.equals(ssid)) {
                    connectFinished(true, false);
                }
                refresh();
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                WifiNotifier.getInstance().notifyDisconnected(context);
                post(l -> l.onWifiLevelChanged(0));
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
            if (connectingSsid != null && error == WifiManager.ERROR_AUTHENTICATING) {
                connectFinished(false, true);
            }
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200);
            final int level = getConnectedSsid() == null ? 0 : WifiManager.calculateSignalLevel(rssi, 5);
            post(l -> l.onWifiLevelChanged(level));
        }
    }

    /**
     * WiFi 关闭时显示关闭页，否则开始扫描
     */
    void refresh() {
        handler.removeMessages(WifiHandler.MSG_SCAN_TIMEOUT);
        if (!wifiManager.isWifiEnabled()) {
            onWifiDisabled();
            return;
        }
        post(l -> l.showScanning());
        if (wifiManager.startScan()) {
            handler.sendEmptyMessageDelayed(WifiHandler.MSG_SCAN_TIMEOUT, SCAN_TIMEOUT);
        } else {
            reportScanResults();
        }
    }

    void enableWifi() {
        if (wifiManager.isWifiEnabled()) {
            refresh();
        } else if (wifiManager.setWifiEnabled(true)) {
            post(l -> l.showWifiEnabling());
        } else {
            onWifiDisabled();
        }
    }

    private void onWifiDisabled() {
        final boolean root = RootUtils.isRoot();
        post(l -> l.showWifiDisabledView(root));
        WifiNotifier.getInstance().notifyWifiClosed(context);
    }

    /**
     * 把扫描结果分成当前连接的、已保存的、开放的、需要密码的WiFi（同名的只取信号最强的一个），
     * 密码取自本机保存的WiFi（需要 Root）
     */
    void reportScanResults() {
        handler.removeMessages(WifiHandler.MSG_SCAN_TIMEOUT);
        final boolean root = RootUtils.isRoot();
        final List<WifiScanItem> saved = root ? RootUtils.getSavedWifiList() : new ArrayList<WifiScanItem>();
        String current = getConnectedSsid();
        Set<String> configured = new HashSet<>();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                configured.add(unquote(config.SSID));
            }
        }

        final WifiListData data = new WifiListData();
        data.rootReady = root;
        data.installReady = !saved.isEmpty();
        data.connected = current != null;
        data.availableList = new ArrayList<>();
        data.openList = new ArrayList<>();
        data.lockedList = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        List<ScanResult> sorted = results == null ? new ArrayList<ScanResult>() : new ArrayList<>(results);
        Collections.sort(sorted, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });
        Set<String> listed = new HashSet<>();
        for (ScanResult result : sorted) {
            if (TextUtils.isEmpty(result.SSID) || !listed.add(result.SSID)) {
                continue;
            }
            String caps = result.capabilities == null ? "" : result.capabilities;
            WifiScanItem savedItem = findSaved(saved, result.SSID);
            WifiScanItem item = new WifiScanItem();
            item.ssid = result.SSID;
            item.rank = WifiManager.calculateSignalLevel(result.level, 3);
            if (savedItem != null) {
                item.password = savedItem.password;
            }
            if (result.SSID.equals(current)) {
                item.type = connectedType(caps, savedItem);
                data.currentWifi = item;
            } else if (isOpen(caps)) {
                item.type = 0;
                data.openList.add(item);
            } else if (item.password != null || configured.contains(result.SSID)) {
                item.type = item.password != null ? savedItem.type : 1;
                data.availableList.add(item);
            } else {
                item.type = 1;
                data.lockedList.add(item);
            }
        }
        if (current != null && data.currentWifi == null) {
            // 当前连接的WiFi 不在扫描结果里
            WifiScanItem savedItem = findSaved(saved, current);
            WifiScanItem item = new WifiScanItem();
            item.ssid = current;
            item.rank = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 3);
            item.password = savedItem == null ? null : savedItem.password;
            item.type = connectedType(null, savedItem);
            data.currentWifi = item;
        }

        if (data.currentWifi == null && data.availableList.isEmpty() && data.openList.isEmpty()
                && data.lockedList.isEmpty()) {
            post(l -> l.showNoWifiView(root));
        } else {
            post(l -> l.showWifiInfo(data));
        }
        if (root && saved.isEmpty() && current != null) {
            post(l -> l.showRootPermissionDialog());
        }
        if (current != null) {
            WifiNotifier.getInstance().notifyConnected(context, current);
        } else {
            WifiNotifier.getInstance().notifyDisconnected(context);
        }
    }

    /**
     * 当前连接WiFi 的类型：开放 0，企业认证 3，已知密码 2/4（保存的类型），其余 6（Root 后可读取）
     */
    private int connectedType(String caps, WifiScanItem savedItem) {
        if (caps != null && isOpen(caps)) {
            return 0;
        }
        if (caps != null && caps.contains("EAP")) {
            return 3;
        }
        if (savedItem != null && savedItem.password != null) {
            return savedItem.type;
        }
        return 6;
    }

    /**
     * 连接WiFi：密码为空时连接系统里已有的配置、用 Root 读到的保存密码或按开放网络连接，
     * 否则按加密方式新加配置
     */
    void connect(String ssid, String password) {
        handler.removeMessages(WifiHandler.MSG_CONNECT_TIMEOUT);
        connectingSsid = ssid;
        addedNetworkId = -1;
        int networkId;
        WifiConfiguration existing = findConfiguration(ssid);
        if (TextUtils.isEmpty(password) && existing == null) {
            // 已保存密码的WiFi（Root 读取）直接用保存的密码
            WifiScanItem savedItem = findSaved(RootUtils.getSavedWifiList(), ssid);
            if (savedItem != null) {
                password = savedItem.password;
            }
        }
        if (TextUtils.isEmpty(password) && existing != null) {
            networkId = existing.networkId;
        } else {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (TextUtils.isEmpty(password)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else if (findCapabilities(ssid).contains("WEP")) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            } else {
                config.preSharedKey = "\"" + password + "\"";
            }
            networkId = wifiManager.addNetwork(config);
            addedNetworkId = networkId;
        }
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            connectFinished(false, false);
            return;
        }
        wifiManager.reconnect();
        handler.sendEmptyMessageDelayed(WifiHandler.MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT);
    }

    /**
     * 已连上正在连接的WiFi 即成功；timeout 时仍未连上即失败
     */
    void checkConnected(boolean timeout) {
        if (connectingSsid == null) {
            return;
        }
        if (connectingSsid.equals(getConnectedSsid()) && isWifiNetworkConnected()) {
            connectFinished(true, false);
        } else if (timeout) {
            connectFinished(false, false);
        }
    }

    private void connectFinished(boolean success, final boolean pwdError) {
        handler.removeMessages(WifiHandler.MSG_CONNECT_TIMEOUT);
        final String ssid = connectingSsid;
        connectingSsid = null;
        if (!success && addedNetworkId != -1) {
            wifiManager.removeNetwork(addedNetworkId);
        }
        addedNetworkId = -1;
        if (success) {
            post(l -> l.onConnectSuccess(ssid));
        } else {
            post(l -> l.onConnectFailed(ssid, pwdError));
        }
    }

    private String getConnectedSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = unquote(info.getSSID());
        return TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) ? null : ssid;
    }

    private boolean isWifiNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    private WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (ssid.equals(unquote(config.SSID))) {
                    return config;
                }
            }
        }
        return null;
    }

    private String findCapabilities(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID) && result.capabilities != null) {
                    return result.capabilities;
                }
            }
        }
        return "";
    }

    private static WifiScanItem findSaved(List<WifiScanItem> saved, String ssid) {
        for (WifiScanItem item : saved) {
            if (ssid.equals(item.ssid)) {
                return item;
            }
        }
        return null;
    }

    private static boolean isOpen(String caps) {
        return !caps.contains("WEP") && !caps.contains("PSK") && !caps.contains("SAE") && !caps.contains("EAP");
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private interface ListenerCall {
        void run(WifiStateListener listener);
    }

    /**
     * 在主线程回调当前的 listener（已移除时不回调）
     */
    private void post(final ListenerCall call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WifiStateListener current = listener;
                if (current != null) {
                    call.run(current);
                }
            }
        });
    }
}
