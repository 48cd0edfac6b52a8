/*
 * Opens HistoryPwdActivity on a saved-network store file chosen through the static
 * RootUtils.savedWifiPath, and checks what the page shows: rows of name and password, copy and
 * share actions, or btn_kingroot when the file yields nothing. openHistory and waitUntil are
 * static and package-visible because DownloadsTest reuses them to open the same page. tearDown
 * resets the path and the notifier singleton, since both outlive a test.
 */
package com.vellarex.wifipassword.saved;

import com.vellarex.wifipassword.TestClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.common.dialog.impl.KingRootDialog;
import com.vellarex.wifipassword.modulemain.activity.HistoryPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import unnamed.DownloadNotifier;
import unnamed.RootUtils;

/**
 * Saved WiFi passwords: the history page lists the networks of the saved-network store (read
 * through the stand-in root shell), copy and share a password, and the empty page's KingRoot button.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPasswordsTest {

    /**
     * Read at class load, before any test changes the path, so tearDown can restore it.
     */
    private static final String DEFAULT_STORE = RootUtils.savedWifiPath;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void enableClicks() throws Exception {
        TestClicks.enable();
    }

    @After
    public void tearDown() {
        RootUtils.savedWifiPath = DEFAULT_STORE;
        DownloadNotifier.getInstance(app).release();
    }

    /** Opens the history page on the given store and waits for the root shell's answer. */
    static HistoryPwdActivity openHistory(String store, final int shownId) throws Exception {
        RootUtils.savedWifiPath = store;
        final HistoryPwdActivity activity = Robolectric.buildActivity(HistoryPwdActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(shownId) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Like NearWifiTest's wait but with no idle after the condition holds; openHistory idles the
     * main looper itself.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Lays the list out at exactly 480 by 1600 so its children exist. position indexes the
     * laid-out children, which matches the adapter position only while the list is scrolled to the
     * top.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedNetworksWithPasswords() throws Exception {
        HistoryPwdActivity activity = openHistory("stubs/data/wpa_supplicant.conf", R.id.listview);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The open network of the store has no password and is left out.
        assertEquals(3, list.getAdapter().getCount());
        String[][] expected = {{"Home-WiFi", "home12345"}, {"Office_5G", "office@2016"}, {"Cafe-Old", "cafe1"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(list, i);
            assertEquals(expected[i][0], text(row, R.id.text_wifi_name));
            assertEquals(expected[i][1], text(row, R.id.text_pwd));
        }
        assertNull(activity.findViewById(R.id.btn_kingroot));
    }

    @Test
    public void copyAndShareAPassword() throws Exception {
        HistoryPwdActivity activity = openHistory("stubs/data/wpa_supplicant.conf", R.id.listview);
        View row = row((ListView) activity.findViewById(R.id.listview), 1);
        // Copy and share use the same text: the wifi_name string, the SSID, a newline, the
        // wifi_pwd string and the password. The share extra only has to start with it.
        String shareText = app.getString(R.string.wifi_name) + "Office_5G\n" + app.getString(R.string.wifi_pwd) + "office@2016";

        row.findViewById(R.id.layout_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareText, clipboard.getText().toString());
        assertEquals(app.getString(R.string.copy_succ), ShadowToast.getTextOfLatestToast());
        // Drains tasks posted by the copy before the next action, so the next toast and started
        // activity belong to the share click.
        shadowOf(Looper.getMainLooper()).idle();

        // WeChat installed: the text goes to its share screen.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With this package installed, the share goes to an ACTION_SEND Intent aimed at it.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        row.findViewById(R.id.layout_share_wechat).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(shareText));
        shadowOf(Looper.getMainLooper()).idle();

        // QQ missing: only a toast.
        row.findViewById(R.id.layout_share_qq).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.install_qq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyStoreShowsKingRootButton() throws Exception {
        // A store path with no file behind it yields the empty page: no listview and a visible
        // btn_kingroot.
        HistoryPwdActivity activity = openHistory("stubs/data/no_such_store.conf", R.id.btn_kingroot);
        assertNull(activity.findViewById(R.id.listview));
        View kingroot = activity.findViewById(R.id.btn_kingroot);
        assertEquals(View.VISIBLE, kingroot.getVisibility());

        kingroot.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof KingRootDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
