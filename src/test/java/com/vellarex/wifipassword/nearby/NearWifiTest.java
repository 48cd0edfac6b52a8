/*
 * Drives MainActivity's nearby-WiFi tab under Robolectric, with the shadow WifiManager holding the
 * four scan results set in setUp and the test sending the broadcasts a device would send.
 * startMain builds the activity, waits for the list view, and, if WiFi is on, broadcasts a
 * finished scan and waits for the adapter to fill. Tests then read rows through row, which lays
 * the list out at a fixed size so that child views exist. The list is filled off the main thread,
 * so every wait goes through waitUntil, which idles the main looper between polls. setUp swaps the
 * static saved-network path and tearDown restores it, because the static outlives each test.
 */
package com.vellarex.wifipassword.nearby;

import com.vellarex.wifipassword.TestClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;
import com.vellarex.wifipassword.modulemain.fragment.NearWifiFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ApiClient;
import unnamed.NearWifiAdapter;
import unnamed.NearWifiItem;
import unnamed.RootUtils;
import unnamed.ServerConfig;
import unnamed.WifiListData;
import unnamed.WifiScanItem;

/**
 * The nearby-WiFi tab of MainActivity on Robolectric's WifiManager: the scan list in its groups,
 * connecting with a password (message 160), turning WiFi on from the closed page, and the status
 * notification. The test plays the device's broadcasts (scan done, WiFi on, connected, wrong key).
 */
@RunWith(RobolectricTestRunner.class)
public class NearWifiTest {

    /**
     * Captured when the class loads, before setUp changes it, so tearDown can put back the path
     * that other test classes start from.
     */
    private static final String DEFAULT_STORE = RootUtils.savedWifiPath;

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifiManager;

    @Before
    public void setUp() throws Exception {
        TestClicks.enable();
        // Both base URLs point at a loopback address, so any remote request the tab makes while
        // starting stays on the local machine.
        ServerConfig.baseUrl = "http://127.0.0.1:1/";
        ApiClient.newsBaseUrl = "http://127.0.0.1:1/";
        // A relative path, resolved against the working directory. This store gives Home-WiFi the
        // password home12345 and Cafe-Old the WEP key cafe1, as the assertions below expect.
        RootUtils.savedWifiPath = "stubs/data/wpa_supplicant.conf";
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Four networks: WPA (saved, password in the store), WEP (saved), open, WPA (unknown).
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan("Home-WiFi", "[WPA2-PSK-CCMP][ESS]", -40),
                scan("Cafe-Old", "[WEP][ESS]", -60),
                scan("Airport-Free", "[ESS]", -70),
                scan("Neighbor", "[WPA2-PSK-CCMP][ESS]", -55)));
    }

    @After
    public void tearDown() {
        RootUtils.savedWifiPath = DEFAULT_STORE;
    }

    /**
     * The BSSID ends in the SSID length plus 10. Home-WiFi (9 characters) gets 19, and Cafe-Old
     * and Neighbor (8 characters each) both get 18. Every result is given 2412 as its frequency.
     */
    private static ScanResult scan(String ssid, String caps, int level) {
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (ssid.length() + 10), caps, level, 2412);
    }

    /**
     * Polls up to 10 s, idling the main looper and sleeping 10 ms each round so that tasks posted
     * by background threads run. The timeout check comes before each idle. The final idle, run
     * after the condition holds, drains tasks queued together with the last change.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen; once the nearby tab is built the device reports a finished scan. */
    private MainActivity startMain() throws InterruptedException {
        // The list is found by R.id.swipe_target, which exists only once the nearby tab's view has
        // been inflated, so the first wait is for that view.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.swipe_target) != null);
        // With WiFi off, as in closedPageTurnsWifiOn, no scan is broadcast and the list is not
        // awaited; that test waits for the closed page instead.
        if (wifiManager.isWifiEnabled()) {
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            waitUntil(() -> items(activity).size() > 0);
        }
        return activity;
    }

    private static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.swipe_target);
    }

    private static List<NearWifiItem> items(MainActivity activity) {
        // Reads the items straight from the adapter, so the checks see the data even for rows that
        // are not laid out.
        return ((NearWifiAdapter) list(activity).getAdapter()).getItems();
    }

    /** The row showing the network, laid out from the list's real views. */
    private static View row(MainActivity activity, String ssid) {
        // Robolectric does not lay out views on its own. Measuring exactly 480 by 3000 and calling
        // layout creates child views only for the rows that fit in that height; rows below it are
        // not searched.
        ListView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Items without a text_wifi_name view, such as split rows, give null and are skipped.
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.text_wifi_name);
            if (name != null && ssid.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + ssid);
    }

    private static Notification statusNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The status notification is looked up by id 3; null when none has been posted with that
        // id.
        return shadowOf(nm).getNotification(3);
    }

    private static int pendingType(Notification notification) {
        // Reads the int extra NotiPendingType from the Intent saved in the content PendingIntent.
        // It falls back to -1 when the extra is absent, so a missing extra fails the checks
        // against 1 or 3.
        return shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("NotiPendingType", -1);
    }

    /**
     * With null, a fresh WifiInfo without SSID or network id is set, which the app reads as no
     * connection. Otherwise the SSID is set with network id 1.
     */
    private void setConnected(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setNetworkId(1);
        }
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    private String connectedSsid() {
        // Quotes are stripped, so "\"Neighbor\"" and "Neighbor" both compare equal to Neighbor.
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    @Test
    public void scanListsNetworksInTheirGroups() throws Exception {
        // Set before startMain so that the first list build already sees Home-WiFi as connected.
        setConnected("Home-WiFi");
        final MainActivity activity = startMain();

        List<String> shown = new ArrayList<>();
        for (NearWifiItem item : items(activity)) {
            // Each item becomes a label. viewType 3 becomes "split" plus its authType (for example
            // "split1"), viewType 5 becomes "more", and any other item keeps its SSID. This makes
            // the whole grouping and order checkable in one assertion.
            shown.add(item.viewType == 3 ? "split" + item.authType : item.viewType == 5 ? "more" : item.ssid);
        }
        assertEquals(Arrays.asList("Home-WiFi", "split0", "Cafe-Old", "split1", "Airport-Free",
                "split2", "Neighbor", "more"), shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipeToLoadLayout).getVisibility());
        // The connected network shows the password read from the saved store; the saved one is marked.
        assertEquals("home12345", ((TextView) row(activity, "Home-WiFi").findViewById(R.id.text_pwd)).getText().toString());
        // Status texts come from each row's text_status view: one value for the connected
        // Home-WiFi row and another for the saved Cafe-Old row.
        assertEquals("已连接", ((TextView) row(activity, "Home-WiFi").findViewById(R.id.text_status)).getText().toString());
        assertEquals("已保存", ((TextView) row(activity, "Cafe-Old").findViewById(R.id.text_status)).getText().toString());

        // The status notification says connected and opens the main screen.
        Notification notification = statusNotification(activity);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // With a network connected the notification carries type 1; closedPageTurnsWifiOn expects
        // 3 while WiFi is off.
        assertEquals(1, pendingType(notification));

        // A pull refreshes: the controller scans again and the list follows the new results.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan("Home-WiFi", "[WPA2-PSK-CCMP][ESS]", -40)));
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        // Setting refreshing to true plays the pull gesture. The wait needs two adapter items
        // built from the single remaining scan result, and the layout must have stopped refreshing
        // afterwards.
        swipe.setRefreshing(true);
        waitUntil(() -> items(activity).size() == 2);
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void savedNetworkConnectsWithStoredKey() throws Exception {
        MainActivity activity = startMain();
        // Clicking layout_item on a saved WEP network connects at once. The key lands quoted in
        // wepKeys[0] of the first configured network.
        row(activity, "Cafe-Old").findViewById(R.id.layout_item).performClick();
        // No dialog: the WEP key read from the saved store is used.
        waitUntil(() -> "Cafe-Old".equals(connectedSsid()));
        assertEquals("\"cafe1\"", wifiManager.getConfiguredNetworks().get(0).wepKeys[0]);
    }

    @Test
    public void wrongPasswordReopensDialogThenConnects() throws Exception {
        MainActivity activity = startMain();
        // No setConnected call is made here, so the first item carries the not-connected text
        // instead of a network name.
        assertEquals("当前没有连接WiFi", items(activity).get(0).ssid);

        row(activity, "Neighbor").findViewById(R.id.layout_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK can be tapped before any typing, and asks for the password.
        assertTrue(dialog.findViewById(R.id.btn_ok).isEnabled());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_password)).setText("wrong-key");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Message 160 adds the network with that key and connects; the device rejects the key.
        waitUntil(() -> "Neighbor".equals(connectedSsid()));
        // The typed key is stored quoted as the preSharedKey of the first configured network.
        assertEquals("\"wrong-key\"", wifiManager.getConfiguredNetworks().get(0).preSharedKey);
        // The connection is cleared before the authentication-error broadcast, matching a rejected
        // key. The app must answer with the wrong-password toast and remove the network it added,
        // leaving no configured networks.
        setConnected(null);
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        waitUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());

        // The dialog is shown again; the right key connects and the pager moves to the second tab.
        Dialog retry = ShadowDialog.getLatestDialog();
        // A new Dialog instance must be shown, not the first one reopened; its title carries the
        // network name.
        assertNotSame(dialog, retry);
        assertTrue(retry.isShowing());
        assertEquals("WiFi登录Neighbor", ((TextView) retry.findViewById(R.id.text_title)).getText().toString());
        ((EditText) retry.findViewById(R.id.edt_password)).setText("right-key");
        retry.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "Neighbor".equals(connectedSsid()));
        assertEquals("\"right-key\"", wifiManager.getConfiguredNetworks().get(0).preSharedKey);
        // A CONNECTED NetworkInfo for TYPE_WIFI in NETWORK_STATE_CHANGED_ACTION moves the pager to
        // index 1 and brings the success toast.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals("成功连接Neighbor", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pendingType(statusNotification(activity)));
    }

    @Test
    public void goneViewEndsItsWorkerAndSkipsALateList() throws Exception {
        MainActivity activity = startMain();
        // The nearby tab is a child fragment of the fragment in content_frame, so it is searched
        // for among that fragment's child fragments.
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        NearWifiFragment near = null;
        for (Fragment child : main.getChildFragmentManager().getFragments()) {
            if (child instanceof NearWifiFragment) near = (NearWifiFragment) child;
        }
        WifiScanItem open = new WifiScanItem();
        open.ssid = "Airport-Free";
        WifiListData data = new WifiListData();
        data.openList = Arrays.asList(open);
        // The thread count is taken before showWifiInfo; the wait below needs exactly one fewer
        // RequestWorker thread than this after the view is detached.
        int workers = workers();

        near.showWifiInfo(data);
        // the worker's rows are queued for the main thread when the view goes
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5);
        }
        // commitNow detaches synchronously, so the view is gone before the wait for the worker
        // thread to end begins.
        main.getChildFragmentManager().beginTransaction().detach(near).commitNow();
        waitUntil(() -> workers() == workers - 1);
    }

    /**
     * Counts live threads with a NearWifiFragment$RequestWorker frame anywhere on their stack. The
     * break counts each thread at most once.
     */
    private static int workers() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("NearWifiFragment$RequestWorker")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    @Test
    public void closedPageTurnsWifiOn() throws Exception {
        // WiFi is disabled before start, so startMain skips the scan broadcast and the tab builds
        // its closed page.
        wifiManager.setWifiEnabled(false);
        final MainActivity activity = startMain();
        waitUntil(() -> activity.findViewById(R.id.layout_wifi_closed) != null);
        View closed = activity.findViewById(R.id.layout_wifi_closed);
        assertEquals(View.VISIBLE, closed.getVisibility());
        // The notification asks to turn WiFi on.
        waitUntil(() -> statusNotification(activity) != null);
        assertEquals(3, pendingType(statusNotification(activity)));

        // The click enables WiFi synchronously, as the next assertion checks at once, and swaps
        // the closed page for progressbar_layout.
        closed.performClick();
        assertTrue(wifiManager.isWifiEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar_layout).getVisibility());
        assertEquals(View.GONE, closed.getVisibility());

        // The device reports WiFi on: the controller scans and the list replaces the progress page.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        waitUntil(() -> items(activity).size() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipeToLoadLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_layout).getVisibility());
    }
}
