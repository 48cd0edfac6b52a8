/*
 * Exercises the app's download path. The btn_kingroot button on an empty history page opens a
 * dialog whose download button starts DownLoadService, which fetches from a local DownloadServer
 * serving files under stubs/data/downloads. Robolectric records started services instead of
 * running them, so handStartedServices feeds each recorded Intent to the one service instance
 * built in setUp. Outcomes are read from the shadow NotificationManager, the next started activity
 * (the install Intent) and the files written to DownLoadService.downloadDir. The notifier
 * singleton is released and ApkDownloader.downloadHost restored around each test, because both are
 * static.
 */
package com.vellarex.wifipassword.saved;

import com.vellarex.wifipassword.TestClicks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.download.DownLoadService;
import com.vellarex.wifipassword.modulemain.activity.HistoryPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.DownloadServer;
import unnamed.ApkDownloader;
import unnamed.DownloadNotifier;
import unnamed.DownloadPresenter;
import unnamed.StatusListener;

/**
 * Downloads: KingRoot from the stand-in download host through the history page's button and its
 * dialog, with the progress notification, the install Intent, a second request while downloading,
 * a failed download, downloads continued at app start, and the installed WiFi manager being launched.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * The host as shipped, read before setUp overrides it. tearDown restores it, and
     * kingrootIsAskedOfTheDefaultHostOverHttps puts it back to check the real request URL.
     */
    private static final String DEFAULT_HOST = ApkDownloader.downloadHost;
    /**
     * The file the server sends for the kingroot path; downloaded bytes are compared with it byte
     * for byte.
     */
    private static final File SERVED = new File("stubs/data/downloads/dl/p/r/kingroot/kingroot_last.apk");

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private DownloadServer server;
    private DownLoadService service;
    private HistoryPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        TestClicks.enable();
        // The notifier is a process-wide singleton: drop one an earlier test made with its context,
        // and start the app again so that the download service reports to one of this test's app.
        DownloadNotifier.getInstance(app).release();
        app.onCreate();
        server = DownloadServer.start(0, new File("stubs/data/downloads"));
        // The host is taken from server.baseUrl() rather than assumed, because the server is
        // started with port 0.
        ApkDownloader.downloadHost = server.baseUrl();
        // The empty history page: its KingRoot button asks through the KingRoot dialog.
        activity = SavedPasswordsTest.openHistory("stubs/data/no_such_store.conf", R.id.btn_kingroot);
        // Created but never started by Robolectric; onStartCommand is called on it by hand for
        // each recorded start.
        service = Robolectric.buildService(DownLoadService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
        ApkDownloader.downloadHost = DEFAULT_HOST;
        DownloadNotifier.getInstance(app).release();
    }

    /** KingRoot button, then the dialog's download button; hands the started service its intents. */
    private void requestKingroot() {
        activity.findViewById(R.id.btn_kingroot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download_kingroot).performClick();
        handStartedServices();
    }

    private void handStartedServices() {
        Intent started;
        // Drains every recorded start in order and hands each Intent to the same instance with
        // flags 0 and startId 1.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(started, 0, 1);
        }
    }

    @Test
    public void downloadsKingrootAndStartsItsInstall() throws Exception {
        requestKingroot();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean posted = false;
        Intent install = null;
        long end = System.currentTimeMillis() + 10000;
        // Runs main-looper tasks one at a time rather than idling them all, so the test can act in
        // the window after the progress notification appears and before the download ends. The
        // loop stops at the first started activity or after 10 s.
        while (install == null && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            // The second click happens once, on the first pass that sees exactly one notification,
            // which is while the download is running.
            if (!posted && shadowOf(notifications).size() == 1) {
                posted = true;
                // A second request while downloading only says so.
                activity.findViewById(R.id.btn_kingroot).performClick();
                assertEquals("正在下载KingRoot", ShadowToast.getTextOfLatestToast());
            }
            install = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("progress notification posted", posted);
        // Zero notifications after the install Intent means the progress notification was removed
        // when the download finished.
        assertEquals(0, shadowOf(notifications).size());

        File apk = new File(DownLoadService.downloadDir, "kingroot.apk");
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Another screen opened in the same run does not report the finished download again.
        SavedPasswordsTest.openHistory("stubs/data/no_such_store.conf", R.id.btn_kingroot);
        handStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void kingrootIsAskedOfTheDefaultHostOverHttps() {
        ApkDownloader.downloadHost = DEFAULT_HOST;
        activity.findViewById(R.id.btn_kingroot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download_kingroot).performClick();
        Intent started;
        String url = null;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // Only the file_url extra of the last recorded start is kept. The Intent is never
            // handed to the service, so nothing is downloaded here.
            url = started.getStringExtra("file_url");
        }
        assertTrue(url, url.startsWith("https://downloads.example/dl/p/r/kingroot/"));
    }

    @Test
    public void failedDownloadRemovesItsStateAndAsksAgain() throws Exception {
        // Appending /missing moves the request onto a path with no file under the served
        // directory, so the download fails.
        ApkDownloader.downloadHost = server.baseUrl() + "/missing";
        requestKingroot();
        // The listener the app set, recorded on its way to the notifier.
        final StatusListener notifier = DownLoadService.downloadCallback;
        final List<String> calls = new ArrayList<>();
        // Wraps the app's listener after requestKingroot, so only callbacks arriving after the
        // swap are recorded. The test expects the single failed call and no start or progress.
        DownLoadService.downloadCallback = new StatusListener() {
            public void onStart(String type) { calls.add("start " + type); notifier.onStart(type); }
            public void onProgress(String type, int p) { calls.add("progress " + type); notifier.onProgress(type, p); }
            public void onResult(String type, String path) { calls.add("result " + type); notifier.onResult(type, path); }
            public void onFailed(String type) { calls.add("failed " + type); notifier.onFailed(type); }
        };
        SavedPasswordsTest.waitUntil(() -> !calls.isEmpty());

        assertEquals(Arrays.asList("failed kingroot"), calls);
        assertEquals(0, shadowOf(notifications).size());
        // A failed download must leave no kingroot.apk behind and start no install.
        assertFalse(new File(DownLoadService.downloadDir, "kingroot.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Not left "downloading": the next request asks through the dialog again.
        activity.findViewById(R.id.btn_kingroot).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void continuedDownloadsStartOverWhereTheirRecordCannotBeResumed() throws Exception {
        // One record whose response never arrived, one half done of a file that since changed.
        SQLiteDatabase db = service.openOrCreateDatabase("wifipassword", Context.MODE_PRIVATE, null);
        String sql = "INSERT INTO table_task VALUES (NULL, ?, ?, ?, ?, ?, ?, 1)";
        String wifi = "/dl/p/r/wifimanager/tencentwifimanager_last.apk";
        db.execSQL(sql, new Object[]{"wifimanager", server.baseUrl() + wifi, "wifimanager.tmp", 0, 0, null});
        db.execSQL(sql, new Object[]{"kingroot", server.baseUrl() + "/dl/p/r/kingroot/kingroot_last.apk",
                "kingroot.tmp", 2000, 1000, "0123456789abcdef0123456789abcdef"});
        // A 1000-byte file of zeros matches the kingroot row's 1000 field but not the served
        // bytes, so only a download from the start gives the file compared below.
        Files.write(new File(DownLoadService.downloadDir, "kingroot.tmp").toPath(), new byte[1000]);
        handStartedServices(); // the app start's CONTINUE_DOWNLOAD_FILE

        // setUp starts the app a second time: a finished download may be reported twice.
        final Set<Uri> installs = new HashSet<>();
        // Install Intents are collected as a set of Uris, so a download reported twice still
        // counts once; the wait ends when both apk Uris have been seen.
        SavedPasswordsTest.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                installs.add(next.getData());
            }
            return installs.size() == 2;
        });
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()),
                Files.readAllBytes(new File(DownLoadService.downloadDir, "kingroot.apk").toPath()));
        // The wifimanager download is compared with the served file at the path held in its
        // record.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/downloads" + wifi).toPath()),
                Files.readAllBytes(new File(DownLoadService.downloadDir, "wifimanager.apk").toPath()));
    }

    @Test
    public void installedWifiManagerIsLaunched() {
        String pkg = "com.tencent.wifimanager";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Installing the package and adding its launcher activity lets the package manager resolve
        // a launch Intent for it; installWifiManager must start that component.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        new DownloadPresenter(activity).installWifiManager();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(main, launch.getComponent());
    }
}
