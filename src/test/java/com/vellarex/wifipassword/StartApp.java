/*
 * Runs the whole app once under Robolectric with native graphics and prints what each screen
 * shows. It starts the download, backend and news servers on free loopback ports from stubs/data,
 * then points the app's static URL and path fields at them, so the servers must start before those
 * fields are set. It feeds the WiFi shadow three scanned networks, opens WelcomeActivity, ticks
 * the agreement and taps start, and builds MainActivity from the intent that was recorded. For
 * each screen, show prints the visible texts and writes the drawn decor view to a PNG.
 */
package com.vellarex.wifipassword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.wifipassword.modulemain.activity.MainActivity;
import com.vellarex.wifipassword.moduleother.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import standin.BackendServer;
import standin.DownloadServer;
import standin.NewsServer;
import unnamed.ApiClient;
import unnamed.ApkDownloader;
import unnamed.RootUtils;
import unnamed.ServerConfig;

/**
 * Starts the app as the README says (not part of the test suite): Robolectric is the host and the
 * device, the stand-in servers from stubs/ run on loopback, the launcher activity opens, the
 * agreement is accepted and the app goes on into MainActivity. Prints the texts on the screen and
 * saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The download server starts first because the backend is given its base URL.
        DownloadServer downloads = DownloadServer.start(0, new File("stubs/data/downloads"));
        BackendServer backend = BackendServer.start(0, new File("stubs/data/backend.json"),
                downloads.baseUrl(), null);
        NewsServer news = new NewsServer(new File("stubs/data/news.json"));
        news.start(0);
        ServerConfig.baseUrl = backend.baseUrl();
        ApiClient.newsBaseUrl = news.baseUrl();
        // Reports go to the news server's base URL plus the "reportActionType" path.
        ApiClient.reportUrl = news.baseUrl() + "reportActionType";
        ApkDownloader.downloadHost = downloads.baseUrl();
        // The saved-networks file is read from stubs/data.
        RootUtils.savedWifiPath = "stubs/data/wpa_supplicant.conf";

        // The networks around the device.
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Each scan result gives SSID, BSSID, capabilities, signal level in dBm and frequency in
        // MHz: one WPA2 network, one WEP network and one open network.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home-WiFi", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Cafe-Old", "00:11:22:33:44:02", "[WEP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Airport-Free", "00:11:22:33:44:03", "[ESS]", -70, 2462)));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("WelcomeActivity", welcome, "target/welcome.png");
        // Ticking the agreement row enables the start button.
        welcome.findViewById(R.id.layout_checkbox).performClick();
        welcome.findViewById(R.id.btn_start_use).performClick();

        // Robolectric only records the intent the click starts, so MainActivity has to be built
        // from it by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Broadcasting the scan-results action makes the app's receivers read the scan list set
        // above.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // One hundred rounds of idling and 20 ms sleeps give background requests about two seconds
        // of real time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        show("MainActivity", main, "target/screen.png");

        news.stop();
        backend.stop();
        downloads.stop();
    }

    private static void show(String name, Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory when it does not exist yet.
        new File(png).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void printTexts(View view) {
        // Hidden views and views with no on-screen area are skipped along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
