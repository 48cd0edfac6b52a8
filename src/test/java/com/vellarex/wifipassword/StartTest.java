/*
 * Tests the start flow under Robolectric: WelcomeActivity asks for the agreement on the first
 * launch, and on later launches it opens MainActivity by itself after a delay. setUp points the
 * config and news URLs at a closed loopback port, so start-up requests fail at once. Tests mark a
 * later launch by writing first_launch false into the "launch" preferences before building the
 * activity. Started activities are read from the shadow application's queue of recorded intents,
 * and each read removes one intent. openMain builds MainActivity from an intent and returns its
 * first view pager.
 */
package com.vellarex.wifipassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellarex.wifipassword.modulemain.activity.MainActivity;
import com.vellarex.wifipassword.moduleother.activity.TutorialActivity;
import com.vellarex.wifipassword.moduleother.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.ImageLoader;
import unnamed.ServerConfig;

/**
 * The app's start: WelcomeActivity into MainActivity, on the first launch after the agreement and
 * by itself on later launches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test gets a new instance, so this is read again for every test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Turns ButterKnife's static click flag back on in case an earlier test ended right after
        // a click.
        TestClicks.enable();
        app = RuntimeEnvironment.getApplication();
        // The config request at start goes to a closed loopback port, not to the real host.
        ServerConfig.baseUrl = "http://127.0.0.1:1/";
        ApiClient.newsBaseUrl = "http://127.0.0.1:1/";
    }

    @Test
    public void firstLaunchNeedsAgreementThenOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View start = welcome.findViewById(R.id.btn_start_use);
        // The start button stays disabled until the agreement is ticked.
        assertFalse(start.isEnabled());

        // The terms link opens the terms page.
        welcome.findViewById(R.id.text_user_protocal).performClick();
        // getNextStartedActivity removes the intent it returns, so the main screen's intent is
        // read separately below.
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A tap on the checkbox row ticks the agreement.
        welcome.findViewById(R.id.layout_checkbox).performClick();
        assertTrue(start.isEnabled());
        // A tap on the tick itself unticks.
        welcome.findViewById(R.id.img_duigou).performClick();
        assertFalse(start.isEnabled());
        // An unticked agreement hides the tick image.
        assertEquals(View.GONE, welcome.findViewById(R.id.img_duigou).getVisibility());
        // Ticks again so the start tap below is accepted.
        welcome.findViewById(R.id.layout_checkbox).performClick();

        start.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Accepting the agreement finishes the welcome screen.
        assertTrue(welcome.isFinishing());

        // The next launch no longer shows the agreement and goes on by itself.
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After the agreement has been accepted once, the welcome screen has no start button.
        assertNull(later.findViewById(R.id.btn_start_use));
    }

    @Test
    public void backOnWelcomeScreenKeepsMainClosed() {
        // commit writes the value synchronously, before the activity reads it.
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", false).commit();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        // 1600 ms goes past the point where a later launch opens MainActivity, so a start still
        // pending after back would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tapOnAdWithoutLinkStaysOnAd() throws Exception {
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", false).commit();
        String pic = "http://127.0.0.1:1/static/splash.png";
        // Stores a splash config of type image that names the picture URL below, with a show flag
        // and a timeout but no link.
        AppPrefs.saveConfig("1", "", "{\"cType\":\"image\",\"cPicUrl\":\"" + pic + "\",\"cIsShow\":1,\"cTimeout\":3}");
        // Initialises the app's image loader so the library's disk cache exists before it is
        // written to.
        ImageLoader.getInstance();
        try (InputStream png = new FileInputStream("stubs/data/static/splash.png")) {
            // Puts the picture in the disk cache under its URL, so the splash shows even though
            // the URL's port is closed.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().save(pic, png, null);
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.img_adv).performClick();
        // A tap on an ad with no link starts nothing and keeps the welcome screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainAfterWelcomeScreen() {
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(welcome.findViewById(R.id.btn_start_use));

        // At 1400 ms the main screen has not been opened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).getNextStartedActivity());

        // By 1600 ms it has been opened, so the delay lies between 1400 and 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The main screen opens on the nearby-WiFi tab.
        ViewPager pager = openMain(next);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("附近WiFi", pager.getAdapter().getPageTitle(0));
        // The main pager has exactly two tabs, and the first is the nearby-WiFi tab.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void notificationTypeFourOpensSecondTab() {
        // A notification extra with type 4 opens the main screen on tab index 1.
        Intent intent = new Intent(app, MainActivity.class).putExtra("NotiPendingType", 4);
        assertEquals(1, openMain(intent).getCurrentItem());
    }

    private ViewPager openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Running the posted tasks lets the pager settle on its starting tab before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first view pager found is the main one (the news tab holds its own inside it).
        return (ViewPager) main.findViewById(R.id.viewpager);
    }
}
