/*
 * Tests the About page, the terms page and the review request on the main screen under
 * Robolectric, with the main screen's URLs pointed at a closed loopback port. setNetwork sets or
 * clears the shadow's active network before a page checks it. idle advances the main looper's
 * clock so timers fire, and waitUntil polls with real sleeps for work done off the main thread.
 * The review dialog is forced by storing a due time in the past through AppPrefs before
 * MainActivity starts, and the tests then check what the dialog's two buttons store and start.
 */
package com.vellarex.wifipassword.moduleother;

import com.vellarex.wifipassword.TestClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.common.dialog.impl.CommentGuideDialog;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;
import com.vellarex.wifipassword.moduleother.activity.AboutActivity;
import com.vellarex.wifipassword.moduleother.activity.TutorialActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.ServerConfig;

/**
 * The menu pages: About, the terms page, and the review request on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    /**
     * The URL the terms page is expected to load into its WebView.
     */
    private static final String TERMS_URL = "http://m.agreement.example/index.php/Index/agreement/id/14";
    /**
     * Fourteen days is 1,209,600,000 ms.
     */
    private static final long TWO_WEEKS = TimeUnit.DAYS.toMillis(14);

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestClicks.enable();
        // The main screen's requests go to a closed loopback port, not to the real hosts.
        ServerConfig.baseUrl = "http://127.0.0.1:1/";
        ApiClient.newsBaseUrl = "http://127.0.0.1:1/";
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means a WiFi network with subtype 0 that is available and connected; null
        // means there is no active network.
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each idle, and the test fails once ten seconds of
            // wall time have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads move on between polls.
            Thread.sleep(10);
        }
    }

    @Test
    public void aboutShowsManifestVersionAndOpensTerms() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // A non-empty version makes sure the label check below compares a real version.
        assertFalse(versionName.isEmpty());
        TextView version = (TextView) about.findViewById(R.id.text_version_name);
        // The label is the prefix followed by the manifest's version name.
        assertEquals("版本号:" + versionName, version.getText().toString());

        about.findViewById(R.id.text_user_protocal).performClick();
        // Running posted tasks lets the click's handling finish before the recorded intent is
        // read.
        idle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void termsWithoutNetworkShowErrorAndTapRetries() {
        // The network is off before the activity starts, so its first check sees no connection.
        setNetwork(false);
        TutorialActivity terms = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        View error = terms.findViewById(R.id.layout_net_error);
        WebView web = (WebView) terms.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Offline, the page loads no URL at all.
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Still offline: a tap keeps the error layout and loads nothing.
        error.performClick();
        idle(100);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // With the network back, the same tap hides the error layout and loads the terms URL.
        setNetwork(true);
        error.performClick();
        idle(100);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(TERMS_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void termsLoadTimesOutAfterTenSecondsUnlessFinished() {
        setNetwork(true);
        TutorialActivity terms = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        View error = terms.findViewById(R.id.layout_net_error);
        WebView web = (WebView) terms.findViewById(R.id.webview);
        // When online, the terms URL loads while the activity is created.
        assertEquals(TERMS_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());

        // A page that starts and finishes cancels its timeout.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // 11000 ms goes past the ten-second timeout.
        idle(11000);
        assertEquals(View.GONE, error.getVisibility());

        // A page that starts and never finishes shows the error layout after 10 s.
        shadowOf(web).getWebViewClient().onPageStarted(web, TERMS_URL, null);
        // 9900 ms is just under the timeout, and the next 100 ms reaches exactly 10000.
        idle(9900);
        assertEquals(View.GONE, error.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /** Stores a review time that is already due and starts the main screen until the dialog shows. */
    private Dialog startMainWithDueReview() throws InterruptedException {
        // A postpone of minus 60000 ms stores a review time one minute in the past, so the review
        // is already due.
        AppPrefs.postpone(-60000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the latest dialog is the review dialog, not any earlier dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommentGuideDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void cancelPostponesReviewTwoWeeks() throws Exception {
        Dialog dialog = startMainWithDueReview();
        // The time is taken before the click, so the stored time is at least two weeks after it.
        long clicked = System.currentTimeMillis();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Waits for the new show time to be stored.
        waitUntil(() -> AppPrefs.getLastShowTime() >= clicked);
        long delay = AppPrefs.getLastShowTime() - clicked;
        // The 5000 ms of slack allows for time spent; for example a stored time 120 ms past
        // clicked plus two weeks passes.
        assertTrue("postponed by " + delay, delay >= TWO_WEEKS && delay < TWO_WEEKS + 5000);
        assertFalse(AppPrefs.hasCommented());
    }

    @Test
    public void okOpensInstalledMarketAndMarksCommented() throws Exception {
        // The second argument lists market packages separated by ";", and only the second one gets
        // installed below.
        AppPrefs.saveConfig("1", "com.market.absent;com.market.present", null);
        PackageInfo market = new PackageInfo();
        market.packageName = "com.market.present";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        // Installing only the present market leaves the first entry absent.
        shadowOf(app.getPackageManager()).installPackage(market);

        Dialog dialog = startMainWithDueReview();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitUntil(AppPrefs::hasCommented);
        assertFalse(dialog.isShowing());

        Intent intent;
        // Drains the recorded intents until an ACTION_VIEW intent appears, skipping others the
        // main screen started.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        // The view intent opens the market details page for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
        // The intent targets the installed market package, not the absent one listed first.
        assertEquals("com.market.present", intent.getPackage());
    }
}
