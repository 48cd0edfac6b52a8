package com.valvivia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valvivia.lib.NewsListTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.valvivia.lib.moduledetail.activity.DetailActivity;
import com.valvivia.lib.modulemain.activity.ChannelsActivity;
import com.valvivia.lib.modulemain.fragment.MainFragment;
import com.valvivia.lib.widget.ProgressWebView;
import com.valvivia.lib.widget.photoscan.PhotoScanActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.NewsServer;
import unnamed.ApiClient;
import unnamed.AppContextHolder;
import unnamed.ArticleInfo;
import unnamed.ArticleListAdapter;
import unnamed.ChannelRepository;
import unnamed.ChannelModel;
import unnamed.DefaultChannels;
import unnamed.R;
import xiao.free.draggridview.DragGridView;

/**
 * Article detail page (from a tap in the news list) and the channel manager (from the news tab's
 * add button), against the news stand-in (stubs/standin/NewsServer).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailChannelsTest {

    private NewsServer server;
    private ActivityController<FragmentActivity> host;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.context = app;
        com.vellarex.wifipassword.TestClicks.enable();
        server = new NewsServer(new File("stubs/data/news.json"));
        server.start(0);
        ApiClient.newsBaseUrl = server.baseUrl();
        ApiClient.reportUrl = server.baseUrl() + "reportActionType";
        NewsListTest.newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void tapOnArticleOpensItsUrlInDetailPage() throws Exception {
        MainFragment main = startNews();
        waitFor(() -> main.getChildFragmentManager().getFragments().size() > 0
                && main.getChildFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = main.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(1) != null);
        ArticleInfo article = ((ArticleListAdapter) list.getAdapter()).getItem(1);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(article.title, intent.getStringExtra("title"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ProgressWebView web = detail.findViewById(R.id.webview);
        assertEquals(article.url, shadowOf(web).getLastLoadedUrl());
        assertTrue(article.url.startsWith(server.baseUrl()));
        // the finished page reports the click on this article once
        shadowOf(web).getWebViewClient().onPageFinished(web, article.url);
        shadowOf(web).getWebViewClient().onPageFinished(web, article.url);
        waitFor(() -> server.reports.containsKey(article.id + "/click"));
        assertEquals(Integer.valueOf(1), server.reports.get(article.id + "/click"));
        // the binding's id keeps the value of DetailActivity's @BindView(2131493045)
        assertEquals(2131493045, R.id.webview);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.page_right).getVisibility());
    }

    @Test
    public void shareSendsPageUrlAndBackClosesPage() {
        String url = server.baseUrl() + "article/1.html";
        DetailActivity detail = detail(url);

        detail.findViewById(R.id.page_right).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.page_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void onlyBackStepsBackInPageAndClosedPageFreesWebView() {
        String url = server.baseUrl() + "article/1.html";
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("url", url)).setup();
        ProgressWebView web = page.get().findViewById(R.id.webview);
        // the page, then a link followed from it
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "article/2.html");

        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getZoomControlsTimeout()));
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void pictureClickOpensViewerAtThatPicture() throws Exception {
        DetailActivity detail = detail(server.baseUrl() + "article/1.html");
        ProgressWebView web = detail.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistner");
        String[] images = {server.baseUrl() + "img/ff0000.png", server.baseUrl() + "img/00ff00.png",
                server.baseUrl() + "img/0000ff.png"};
        Method onClick = bridge.getClass().getMethod("onClick", String[].class, String[].class,
                String[].class, String.class, String.class, String.class);
        onClick.setAccessible(true);
        onClick.invoke(bridge, images, new String[3], new String[3], images[1], null, null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoScanActivity.class.getName(), intent.getComponent().getClassName());
        PhotoScanActivity viewer = Robolectric.buildActivity(PhotoScanActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.photo_index)).getText().toString());
    }

    @Test
    public void channelMovedDownAndAnotherUpThenBackReordersTabs() throws Exception {
        MainFragment main = startNews();
        ChannelRepository repository = ChannelRepository.getInstance();
        waitFor(() -> repository.getUnsubscribedChannels().size() > 0);
        List<String> expected = new ArrayList<>();
        for (String[] row : DefaultChannels.subscribed) {
            expected.add(row[2]);
        }
        ViewPager tabs = main.getView().findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter().getCount() == expected.size());

        main.getView().findViewById(R.id.img_add_channel).performClick();
        ChannelsActivity manager = Robolectric.buildActivity(ChannelsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        DragGridView selected = manager.findViewById(R.id.gridview_selected);
        DragGridView others = manager.findViewById(R.id.gridview_unselected);
        idle();

        // the first channel is fixed: a tap leaves it in place
        tap(selected, 0);
        assertEquals(expected.size(), selected.getAdapter().getCount());

        tap(selected, 1);
        String removed = expected.remove(1);
        finishAnimations(manager);
        assertEquals(expected.size(), selected.getAdapter().getCount());
        assertEquals(removed, title(others, 0));

        ChannelModel first = repository.getUnsubscribedChannels().get(0);
        tap(others, 1);
        expected.add(first.name);
        finishAnimations(manager);
        assertEquals(first.name, title(selected, expected.size() - 1));

        manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(manager.isFinishing());
        manager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(manager.isFinishing());
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            titles.add(tabs.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(expected, titles);
        assertEquals(expected.size() - 1, tabs.getCurrentItem());
    }

    private MainFragment startNews() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MainFragment main = (MainFragment) AppContextHolder.getPasswordFragment();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, main).commitNow();
        return main;
    }

    private DetailActivity detail(String url) {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("url", url).putExtra("title", "t");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static void tap(DragGridView grid, int position) {
        idle();
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, position);
        idle();
    }

    private static String title(DragGridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.draggrid_item_text)).getText().toString();
    }

    /** Runs every started view animation of the window to its end, then lets the grids lay out. */
    private static void finishAnimations(android.app.Activity activity) {
        for (int round = 0; round < 5; round++) {
            idle();
            runAnimations(activity.getWindow().getDecorView());
        }
        idle();
    }

    private static void runAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            Transformation t = new Transformation();
            long now = android.os.SystemClock.uptimeMillis();
            animation.getTransformation(now, t);
            animation.getTransformation(now + 10000, t);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (View child : childrenOf(group)) {
                runAnimations(child);
            }
        }
    }

    private static List<View> childrenOf(ViewGroup group) {
        View[] children = new View[group.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = group.getChildAt(i);
        }
        return Arrays.asList(children);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }
}
