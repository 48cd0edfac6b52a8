/*
 * Tests the news tab under Robolectric against a local NewsServer fed from stubs/data/news.json:
 * channel tabs, the first channel's list, paging, the cache, a schema upgrade and a refresh with
 * no network. setUp starts the server on a free port, points ApiClient.newsBaseUrl at it and
 * clears the cached singletons, so each test behaves like a fresh launch; tearDown stops the
 * server and destroys whatever host is still held. Most tests place a MainFragment in a bare
 * FragmentActivity, find the first channel's list through the pager's fragment tag, and compare
 * the adapter with titles read from the same JSON. Loads finish asynchronously, so every check
 * goes through waitFor, which drives the main looper until the condition holds or ten seconds
 * pass.
 */
package com.valvivia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvivia.lib.modulemain.fragment.MainFragment;
import com.valvivia.lib.modulemain.fragment.NewListFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.greenrobot.greendao.database.Database;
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
import unnamed.ArticleRepository;
import unnamed.ChannelModel;
import unnamed.ChannelRepository;
import unnamed.DatabaseHolder;
import unnamed.DatabaseMaster;
import unnamed.DefaultChannels;
import unnamed.R;
import unnamed.TimeFormatUtil;

/**
 * The news tab against the news stand-in (stubs/standin/NewsServer): channel tabs, the first
 * channel's list, refresh, load more, the cache and the no-network path.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /**
     * The server and titles() both read this file, so the expected titles and the served items
     * always come from the same data.
     */
    private static final File DATA = new File("stubs/data/news.json");
    /**
     * Column 1 of a preset row is the channel code and column 2 is its tab title; TOP is the code
     * of the first preset subscribed channel.
     */
    private static final String TOP = DefaultChannels.subscribed[0][1];

    private NewsServer server;
    /**
     * Tests that destroy the host themselves set this to null, so tearDown does not destroy it a
     * second time.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        // Turns ButterKnife's static click flag back on in case an earlier test ended right after
        // a click.
        com.vellarex.wifipassword.TestClicks.enable();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        server = new NewsServer(DATA);
        // Port 0 lets the server pick a free port, so baseUrl() is only read after start.
        server.start(0);
        ApiClient.newsBaseUrl = server.baseUrl();
        // Clears singletons that an earlier test may have built, so this test's objects are
        // created after the URL above is set.
        newProcess();
    }

    @After
    public void tearDown() {
        server.stop();
        // host is null when a test already tore it down or never built one.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void presetTabsFirstThenServiceChannelsStored() throws Exception {
        MainFragment main = startNews();
        ViewPager pager = main.getView().findViewById(R.id.viewpager);
        // The pager shows only the preset subscribed channels, in preset order, before and after
        // the service's list arrives.
        waitFor(() -> pager.getAdapter().getCount() == DefaultChannels.subscribed.length);
        for (int i = 0; i < DefaultChannels.subscribed.length; i++) {
            assertEquals(DefaultChannels.subscribed[i][2], pager.getAdapter().getPageTitle(i));
        }

        ChannelRepository channels = ChannelRepository.getInstance();
        // Nine is the total once the service's channels are stored: the preset subscribed ones
        // plus the four unsubscribed ones asserted below.
        waitFor(() -> channels.getCount() == 9);
        List<ChannelModel> subscribed = channels.getSubscribedChannels();
        assertEquals(DefaultChannels.subscribed.length, subscribed.size());
        for (int i = 0; i < subscribed.size(); i++) {
            assertEquals(DefaultChannels.subscribed[i][1], subscribed.get(i).code);
        }
        assertEquals(4, channels.getUnsubscribedChannels().size());
    }

    @Test
    public void firstPageShowsArticlesOfSeveralTypes() throws Exception {
        NewListFragment list = firstList(startNews());
        RecyclerView view = list.getView().findViewById(R.id.swipe_target);
        // Only type-0 entries among the first 15 are counted, so the list is expected to leave out
        // entries of other types.
        List<String> firstPage = titles(0, 15);
        waitFor(() -> view.getAdapter().getItemCount() == firstPage.size());

        ArticleListAdapter adapter = (ArticleListAdapter) view.getAdapter();
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertEquals(firstPage.get(i), adapter.getItem(i).title);
            types.add(adapter.getItemViewType(i));
        }
        // The set's text becomes the failure message, showing which view types were found.
        assertTrue(types.toString(), types.size() >= 5);
        // Waits for the first row to be laid out and bound before reading its title view.
        waitFor(() -> view.findViewHolderForAdapterPosition(0) != null);
        TextView title = view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_title);
        assertEquals(firstPage.get(0), title.getText().toString());

        // Scrolled down to the end of the page, rebound rows show their own article's info line.
        for (int step = 0; step < 50 && view.canScrollVertically(1); step++) {
            // Each step scrolls 150 px, and the 50-step cap bounds the loop; after each step every
            // attached row is checked.
            view.scrollBy(0, 150);
            for (int i = 0; i < view.getChildCount(); i++) {
                View row = view.getChildAt(i);
                // getChildAdapterPosition maps a recycled row back to its current item, so a row
                // still showing an earlier item's info fails here.
                assertInfoLine(adapter.getItem(view.getChildAdapterPosition(row)), row);
            }
        }
        // Shows the loop ended because the list reached its end, not because of the step cap.
        assertTrue(!view.canScrollVertically(1));
    }

    /** Source, time and comments of a row that places its info line by the title's line count. */
    private static void assertInfoLine(ArticleInfo item, View row) {
        View beside = row.findViewById(R.id.layout_new_info1);
        // Rows without the beside layout do not place their info line by title length and are
        // skipped.
        if (beside == null) {
            return;
        }
        // A hidden beside layout means the info line is shown below the title, so the second id
        // row is read.
        boolean below = beside.getVisibility() != View.VISIBLE;
        String[] shown = new String[3];
        int[][] ids = {{R.id.text_src1, R.id.text_time1, R.id.text_comment1}, {R.id.text_src, R.id.text_time, R.id.text_comment}};
        for (int k = 0; k < 3; k++) {
            shown[k] = ((TextView) row.findViewById(ids[below ? 1 : 0][k])).getText().toString();
        }
        // The expected time is formatted with the same function and the current clock.
        String time = TimeFormatUtil.formatRelativeTime(item.publishTime, System.currentTimeMillis());
        // The comment text is the count followed by the suffix when the count is positive, for
        // example 12 gives "12" plus suffix, and it is empty at 0; the title serves as the failure
        // message.
        assertArrayEquals(item.title, new String[]{item.source, time, item.commentCount > 0 ? item.commentCount + "评" : ""}, shown);
    }

    @Test
    public void loadMoreAppendsNextPageAndRefreshGoesBackToFirst() throws Exception {
        NewListFragment list = firstList(startNews());
        ArticleListAdapter adapter = adapterOf(list);
        int first = titles(0, 15).size();
        waitFor(() -> adapter.getItemCount() == first);

        // Each load more asks for the next 15 entries, so the second page is entries 15 to 29 and
        // the third 30 to 44.
        list.onLoadMore();
        List<String> second = titles(15, 15);
        waitFor(() -> adapter.getItemCount() == first + second.size());
        // The first appended article sits right after the first page, at index first.
        assertEquals(second.get(0), adapter.getItem(first).title);

        list.onLoadMore();
        int third = titles(30, 15).size();
        waitFor(() -> adapter.getItemCount() == first + second.size() + third);

        list.onRefresh();
        // A refresh drops the appended pages and shows the first page only.
        waitFor(() -> adapter.getItemCount() == first);
        // The stored cache for TOP also shrinks to the first page, so a refresh replaces cached
        // rows instead of adding to them.
        waitFor(() -> ArticleRepository.getInstance().queryArticles(TOP).size() == first);
    }

    @Test
    public void cachedFirstPageShowsWithServiceStopped() throws Exception {
        NewListFragment list = firstList(startNews());
        List<String> firstPage = titles(0, 15);
        // Waits for the first page to be stored before the app goes away, or the later list would
        // have nothing to show.
        waitFor(() -> ArticleRepository.getInstance().queryArticles(TOP).size() == firstPage.size());
        host.pause().stop().destroy();
        host = null;
        server.stop();
        // With the host destroyed, the server stopped and the singletons cleared, the next start
        // can only get its items from the database.
        newProcess();

        ArticleListAdapter adapter = adapterOf(firstList(startNews()));
        waitFor(() -> adapter.getItemCount() == firstPage.size());
        for (int i = 0; i < firstPage.size(); i++) {
            assertEquals(firstPage.get(i), adapter.getItem(i).title);
        }
    }

    @Test
    public void recreatedListKeepsItsChannel() throws Exception {
        startNews();
        int first = titles(0, 15).size();
        // recreate destroys and rebuilds the activity; the fragment manager restores MainFragment
        // and its pages.
        host.recreate();
        // The restored MainFragment is the first fragment of the new activity's manager.
        MainFragment main = (MainFragment) host.get().getSupportFragmentManager().getFragments().get(0);
        ArticleListAdapter adapter = adapterOf(firstList(main));
        waitFor(() -> adapter.getItemCount() == first);
    }

    @Test
    public void schemaUpgradeRebuildsEveryTable() {
        Context app = RuntimeEnvironment.getApplication();
        // A separate database named "upgrade" keeps this test apart from the app's own database.
        DatabaseMaster.DevOpenHelper helper = new DatabaseMaster.DevOpenHelper(app, "upgrade");
        Database db = helper.getWritableDb();
        // A seeded row makes a zero count after the upgrade show that the table was rebuilt and
        // not left as it was.
        db.execSQL("INSERT INTO valvivia_sp (KEY, VALUE) VALUES ('k', 'v')");
        helper.onUpgrade(db, 1, 2);
        for (String table : new String[]{"valvivia_sp", "valvivia_new", "valvivia_channel"}) {
            // try-with-resources closes each cursor before the next table is queried.
            try (Cursor rows = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                rows.moveToFirst();
                assertEquals(table, 0, rows.getInt(0));
            }
        }
        helper.close();
    }

    @Test
    public void refreshWithoutNetworkReports1000AndKeepsItems() throws Exception {
        // The list is hosted on its own, without MainFragment, so the test holds the very instance
        // whose results are recorded.
        RecordingList list = new RecordingList();
        Bundle args = new Bundle();
        // The "channelId" argument selects the channel whose items the list loads.
        args.putString("channelId", TOP);
        list.setArguments(args);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, list).commitNow();
        ArticleListAdapter adapter = adapterOf(list);
        int first = titles(0, 15).size();
        // The first page loads while the connectivity shadow still reports a network.
        waitFor(() -> adapter.getItemCount() == first);

        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity manager report no connection for the
        // refresh below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        list.onRefresh();
        waitFor(() -> list.codes.contains(1000));
        // The failed refresh leaves the items already shown in place.
        assertEquals(first, adapter.getItemCount());
    }

    /** Records the codes the list is told; otherwise the app's own list fragment. */
    public static class RecordingList extends NewListFragment {
        /**
         * Holds every code passed to notifyLoadResult, in call order.
         */
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void notifyLoadResult(int code, String msg, List<ArticleInfo> result) {
            codes.add(code);
            // Calling super keeps the app's own handling of the result.
            super.notifyLoadResult(code, msg, result);
        }
    }

    /** Drops the process-wide singletons, as a new start of the app would. */
    static void newProcess() throws Exception {
        // Each class must declare a static field named instance; otherwise getDeclaredField throws
        // and the test fails.
        for (Class<?> c : new Class<?>[]{ApiClient.class, DatabaseHolder.class,
                ChannelRepository.class, ArticleRepository.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The receiver is null because the field is static.
            f.set(null, null);
        }
    }

    private MainFragment startNews() {
        // setup() takes the activity through create, start and resume.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The news screen comes from AppContextHolder.getPasswordFragment and is cast to
        // MainFragment.
        MainFragment main = (MainFragment) AppContextHolder.getPasswordFragment();
        // commitNow attaches the fragment synchronously, so its view exists when it is returned.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, main).commitNow();
        return main;
    }

    private static NewListFragment firstList(MainFragment main) throws Exception {
        // The pager creates its pages later, so this waits until the first page's fragment exists
        // and has a view.
        waitFor(() -> listAt(main, 0) != null && listAt(main, 0).getView() != null);
        return listAt(main, 0);
    }

    private static NewListFragment listAt(MainFragment main, int position) {
        ViewPager pager = main.getView().findViewById(R.id.viewpager);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>"; -1 is
        // used while the pager has fewer pages, which matches no tag, so null is returned.
        long id = pager.getAdapter().getCount() > position
                ? ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItemId(position) : -1;
        Fragment f = main.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + id);
        return (NewListFragment) f;
    }

    private static ArticleListAdapter adapterOf(NewListFragment list) {
        RecyclerView view = list.getView().findViewById(R.id.swipe_target);
        return (ArticleListAdapter) view.getAdapter();
    }

    /** Titles of the articles (items of type 0) among the top channel's items [start, start+size). */
    private static List<String> titles(int start, int size) throws Exception {
        // The file is read again on each call, so the expected titles always match the file's
        // current contents.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // articles maps each channel code to that channel's entries.
        JsonArray items = data.getAsJsonObject("articles").getAsJsonArray(TOP);
        List<String> titles = new ArrayList<>();
        // The loop stops at the array's end, so a last page may be short; with 40 entries,
        // titles(30, 15) reads entries 30 to 39.
        for (int i = start; i < items.size() && i < start + size; i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (item.get("type").getAsInt() == 0) {
                titles.add(item.getAsJsonObject("content").get("title").getAsString());
            }
        }
        return titles;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the main looper's clock by 20 ms and runs the tasks that fall due, so
            // posted delays fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed check, so the condition always gets at
            // least one try.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The real sleep gives background threads, such as the server and loaders, time to
            // make progress.
            Thread.sleep(20);
        }
    }
}
