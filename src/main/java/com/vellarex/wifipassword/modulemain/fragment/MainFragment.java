/*
 * Hosts the home screen, a two-page ViewPager with sliding tabs showing the nearby-hotspot page
 * and the password page, and passes Wi-Fi controller events on to the child fragments. initView
 * builds the pages and wires the tabs and page listener. It then initialises the shared
 * WifiPasswordAppication.wifiController, takes its handler and registers a WifiStateCallback as
 * its listener. The handler is started in onResume, stopped in onPause and released in onDestroy,
 * after the listener is removed. Connect requests go the other way, as Messages posted to that
 * handler.
 */
package com.vellarex.wifipassword.modulemain.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.WifiPasswordAppication;
import com.vellarex.wifipassword.common.dialog.impl.GetRootPerDialog;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseFragment;
import unnamed.HistoryWifiFragment;
import unnamed.ReminderPresenter;
import unnamed.ResourceUtils;
import unnamed.StatUtils;
import unnamed.ToastUtils;
import unnamed.WifiHandler;
import unnamed.WifiListData;
import unnamed.WifiScanItem;
import unnamed.WifiStateListener;

/**
 * 首页
 */
@SuppressLint("ValidFragment")
public class MainFragment extends BaseFragment {

    @BindView(R.id.slidingtablayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    // 周边热点
    public NearWifiFragment nearWifiFragment;
    private Fragment passwordFragment;
    // fragment list
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Not a pager page; it only receives scan results through WifiStateCallback.showWifiList.
     */
    private HistoryWifiFragment historyWifiFragment;

    // adapter
    private MainPagerAdapter pagerAdapter;
    // root dialog
    private GetRootPerDialog rootPermDialog;
    // root dialog tag
    private boolean rootDialogShown = false;
    // wifi callback
    private WifiStateCallback wifiCallback;
    // menu titles
    private String[] menuTitles;
    // wifi handler
    private WifiHandler wifiHandler;
    private ReminderPresenter wifiTipHelper;
    // is auto refresh
    private boolean autoRefresh = true;
    // initial page
    private int initialPage = -1;

    public MainFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Takes effect only if called before initView, which reads it to choose the starting page and
     * to set the near-Wi-Fi view state.
     */
    public void setInitialPage(int initialPage) {
        this.initialPage = initialPage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wifiCallback = new WifiStateCallback();

        menuTitles = ResourceUtils.getStringArray(mActivity, R.array.main_menu);

        nearWifiFragment = new NearWifiFragment();
        nearWifiFragment.setViewState(initialPage);
        historyWifiFragment = new HistoryWifiFragment();

        passwordFragment = AppContextHolder.getPasswordFragment();

        // The order of the list fixes the page indexes. Page 0 is nearby Wi-Fi and page 1 is the
        // password page, matching the menuTitles entries and the positions used by
        // pageChangeListener and onConnectSuccess.
        fragments.add(nearWifiFragment);
        fragments.add(passwordFragment);

        // The adapter is attached before the tab layout's setViewPager call, which builds its tabs
        // from the adapter's page titles.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // 设置ViewPager
        mSlidingTabLayout.setViewPager(mViewPager);
        // Registered before the setCurrentItem call below, so starting on page 1 also updates the
        // menu touch mode.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager raises any limit below 1 to 1, so with two pages both stay created.
        mViewPager.setOffscreenPageLimit(0);

        // An initialPage of 4 opens page 1; every other value, including the unset -1, opens page
        // 0.
        if (initialPage == 4) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }

        wifiTipHelper = new ReminderPresenter(mActivity);

        WifiPasswordAppication.wifiController.init();
        wifiHandler = WifiPasswordAppication.wifiController.getHandler();
        WifiPasswordAppication.wifiController.setListener(new WifiStateCallback());
    }

    public void selectPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void onResume() {
        // Null until initView has assigned it.
        if (wifiHandler != null) {
            wifiHandler.start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (wifiHandler != null) {
            wifiHandler.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        WifiPasswordAppication.wifiController.removeListener();

        if (wifiHandler != null) {
            wifiHandler.release();
        }

        super.onDestroy();
    }

    /**
     * Needs initView to have run first; wifiHandler is not null-checked here.
     */
    public void enableWifi() {
        wifiHandler.enableWifi();
    }

    public void resetState() {
    }

    /**
     * Posts a MSG_CONNECT message whose data Bundle carries the network name under WIFI_NAME and
     * the password under WIFI_PASS. It needs wifiHandler to have been assigned by initView.
     */
    public void sendWifiCredentials(final String name, final String pass) {
        Message msg = new Message();
        msg.what = WifiHandler.MSG_CONNECT;
        Bundle bundle = new Bundle();
        bundle.putString("WIFI_NAME", name);
        bundle.putString("WIFI_PASS", pass);
        msg.setData(bundle);
        wifiHandler.sendMessage(msg);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Casts the host to MainActivity. On page 0 the sliding menu can be dragged open only
            // from the screen margin; on page 1 touch opening is turned off.
            if (position == 0) {
                ((MainActivity) mActivity).setMenuTouchMode(SlidingMenu.TOUCHMODE_MARGIN);
            } else if (position == 1) {
                ((MainActivity) mActivity).setMenuTouchMode(SlidingMenu.TOUCHMODE_NONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Most events are logged through StatUtils and forwarded to nearWifiFragment. Scan lists go to
     * historyWifiFragment, and level changes go to the reminder presenter.
     */
    public class WifiStateCallback implements WifiStateListener {
        @Override
        public void showWifiDisabledView(boolean showRoot) {
            StatUtils.log("showWifiDisabledView_root=" + showRoot);
            nearWifiFragment.onWifiClosed(showRoot);
        }

        @Override
        public void showNoWifiView(boolean showRoot) {
            StatUtils.log("showNoWifiView_root=" + showRoot);
            nearWifiFragment.onNoWifiResult(showRoot);
        }

        @Override
        public void showScanning() {
        }

        @Override
        public void showWifiList(boolean hasWiFiInfo, boolean hasRoot, List<WifiScanItem> results) {
            historyWifiFragment.showWifiList(hasWiFiInfo, hasRoot, results);
        }

        @Override
        public void showRootPermissionDialog() {
            // Shows the dialog at most once per fragment instance, because rootDialogShown is set
            // before showing and never cleared. It is also skipped while the activity is finishing
            // or an earlier dialog is still showing.
            if (!mActivity.isFinishing() && !rootDialogShown && (rootPermDialog == null || !rootPermDialog.isShowing())) {
                rootDialogShown = true;
                rootPermDialog = new GetRootPerDialog(mActivity);
                rootPermDialog.setClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rootPermDialog.dismiss();
                            }
                        }
                ).show();
            }
        }

        @Override
        public void showWifiEnabling() {
            StatUtils.log("showWifiEnabling");
            nearWifiFragment.showOpeningWifi();
        }

        @Override
        public void showWifiDisabling() {
            StatUtils.log("showWifiDisabling");
        }

        @Override
        public void showWifiSignal(String signal) {
        }

        @Override
        public void showWifiInfo(WifiListData wifi) {
            nearWifiFragment.showWifiInfo(wifi);
        }

        @Override
        public void onConnectSuccess(String ssid) {
            // After nearWifiFragment is updated, the pager switches to page 1, and through
            // pageChangeListener that also turns off touch opening of the menu.
            ToastUtils.show(mActivity, "成功连接" + ssid);
            StatUtils.log("成功连接" + ssid);
            nearWifiFragment.onConnected(ssid);
            mViewPager.setCurrentItem(1);
        }

        @Override
        public void onConnectFailed(String ssid, boolean isPwdError) {
            StatUtils.log("连接失败" + ssid);
            // A wrong password reopens the password prompt for the same network; any other failure
            // ends the connecting state for it.
            if (isPwdError) {
                nearWifiFragment.showPasswordDialog(ssid);
                ToastUtils.show(mActivity, "密码错误");
            } else {
                nearWifiFragment.onConnectStopped(ssid);
                ToastUtils.show(mActivity, "连接失败");
            }
        }

        @Override
        public void onWifiLevelChanged(final int wifiLevel) {
            // Acts only while MainActivity.active is set and clears the flag afterwards, so one
            // level report is handled each time the flag is raised. The reminder is always
            // postponed first, then dismissed at level 0 or reset for any other level.
            if (MainActivity.active) {
                wifiTipHelper.postponeReminder();
                if (wifiLevel == 0) {
                    wifiTipHelper.dismissReminder();
                } else {
                    wifiTipHelper.resetReminder();
                }
                MainActivity.active = false;
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps the created pages in the child FragmentManager and calls getItem
     * only for a position that has no page yet.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The position must be below fragments.size(). getPageTitle uses the same position to index
         * menuTitles.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so menuTitles needs at least this many
            // entries.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuTitles[position];
        }
    }

}
