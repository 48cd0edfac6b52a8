/*
 * Runs the welcome screen, the feedback form and the update check against a local BackendServer
 * started per test from stubs/data/backend.json, with ServerConfig.baseUrl pointed at it. Each
 * test starts the server before building the activity that contacts it, and stopServer stops it
 * afterwards. Replies arrive on other threads, so waitUntil polls a condition, sleeping and idling
 * the main looper until it holds or 10 s pass. The update tests host MenuFragment in the bare
 * MenuHost activity instead of MainActivity.
 */
package com.vellarex.wifipassword.userbehavior;

import com.vellarex.wifipassword.TestClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;
import com.vellarex.wifipassword.modulemain.fragment.MenuFragment;
import com.vellarex.wifipassword.moduleother.activity.FeedbackActivity;
import com.vellarex.wifipassword.moduleother.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.BackendServer;
import unnamed.AppPrefs;
import unnamed.ServerConfig;
import unnamed.WelcomePresenter;

/** Remote config, feedback and update check against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private static final File DATA = new File("stubs/data/backend.json");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;

    private void startServer(File data) throws Exception {
        server = BackendServer.start(0, data, "http://127.0.0.1:1/", null);
        // The base URL is read back from the server, which is started with port 0.
        ServerConfig.baseUrl = server.baseUrl();
    }

    @Before
    public void enableClicks() throws Exception {
        TestClicks.enable();
    }

    @After
    public void stopServer() {
        // The null check covers unreachableServerSaysNetworkError, which never starts a server.
        if (server != null) server.stop();
    }

    /**
     * Sleeps before idling, so each check runs after 20 ms of background work and the tasks it
     * posted. Fails once 10 s have passed.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // null when no toast has been shown yet, so comparisons like "x".equals(latestToast())
        // stay false instead of throwing.
        return text == null ? null : text.toString();
    }

    @Test
    public void configFromServerChangesNextLaunch() throws Exception {
        startServer(DATA);
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first launch has stored its splash config once AppPrefs returns it. markLaunched
        // follows, and the recorded starts are cleared so the second launch's start is read alone.
        waitUntil(() -> AppPrefs.getSplashScreen() != null);
        new WelcomePresenter(first).markLaunched();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the shipped config says cIsShow 0: straight to main, no welcome delay
        WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The stored config has cIsShow 0, so the second WelcomeActivity finishes during setup and
        // starts MainActivity directly.
        assertEquals(0, new WelcomePresenter(next).getSplashConfig().cIsShow);
        assertTrue(next.isFinishing());
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void feedbackOfBothFieldsReachesServer() throws Exception {
        startServer(DATA);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.text_title_bar_right);
        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("连不上公司WiFi");
        // Submit stays disabled while only the feedback field has text; filling the contact field
        // as well enables it.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.edt_contact)).setText("qq 12345");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The activity finishes only after the server accepts the feedback; exactly one entry must
        // arrive, with both fields as typed.
        waitUntil(() -> activity.isFinishing());
        assertEquals(1, server.feedbacks().size());
        assertEquals("连不上公司WiFi", server.feedbacks().get(0).content);
        assertEquals("qq 12345", server.feedbacks().get(0).contact);
        assertEquals(activity.getString(R.string.feedback_succ), latestToast());
    }

    @Test
    public void feedbackRejectedByServerShowsFailure() throws Exception {
        startServer(DATA);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_feedback)).setText("   ");
        ((EditText) activity.findViewById(R.id.edt_contact)).setText("qq 12345");
        activity.findViewById(R.id.text_title_bar_right).performClick();

        String fail = activity.getString(R.string.feedback_fail);
        waitUntil(() -> fail.equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }

    /** A bare activity holding the menu, as MainActivity's sliding menu does. */
    public static class MenuHost extends RxAppCompatActivity {
    }

    private Activity menuHost() {
        // commitNow adds MenuFragment into android.R.id.content synchronously, so its views can be
        // found as soon as this returns.
        MenuHost host = Robolectric.buildActivity(MenuHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MenuFragment()).commitNow();
        return host;
    }

    @Test
    public void newerVersionShowsDotAndDialogWhoseButtonOpensMarket() throws Exception {
        startServer(DATA);
        PackageInfo market = new PackageInfo();
        market.packageName = "com.qihoo.appstore";
        // With this package installed, the update button's market Intent is aimed at it through
        // setPackage.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        Activity host = menuHost();

        View dot = host.findViewById(R.id.img_update_point);
        // The red dot turns visible once the version check answers, with no click needed.
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        host.findViewById(R.id.layout_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_update).performClick();
        Intent[] intent = new Intent[1];
        // A one-element array carries the Intent out of the lambda, because captured locals must
        // be effectively final.
        waitUntil(() -> (intent[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, intent[0].getAction());
        assertEquals("market://details?id=" + host.getPackageName(), intent[0].getDataString());
        assertEquals("com.qihoo.appstore", intent[0].getPackage());
    }

    @Test
    public void sameVersionSaysNoUpdate() throws Exception {
        // The replace needs the exact text "wVcode": "2" with that spacing; the altered copy is
        // served from the temporary folder.
        String data = new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)
                .replace("\"wVcode\": \"2\"", "\"wVcode\": \"1\"");
        File file = tmp.newFile("backend.json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        startServer(file);
        Activity host = menuHost();

        host.findViewById(R.id.layout_update).performClick();
        waitUntil(() -> "暂无更新".equals(latestToast()));
        assertEquals(View.GONE, host.findViewById(R.id.img_update_point).getVisibility());
    }

    @Test
    public void unreachableServerSaysNetworkError() throws Exception {
        // No server is started in this test; requests to this base URL fail, and the update click
        // must show the network-error toast.
        ServerConfig.baseUrl = "http://127.0.0.1:1/";
        Activity host = menuHost();

        host.findViewById(R.id.layout_update).performClick();
        waitUntil(() -> "网络错误".equals(latestToast()));
    }
}
