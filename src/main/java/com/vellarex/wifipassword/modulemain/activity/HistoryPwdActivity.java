/*
 * Shows the saved-WiFi history screen. initViews adds HistoryWifiFragment to the layout and then
 * starts a thread that checks for root and reads the saved network list. Both results are handed
 * to the fragment on the UI thread. The title bar comes from createDelegate, and the layout comes
 * from getLayoutId.
 */
package com.vellarex.wifipassword.modulemain.activity;

import android.os.Bundle;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.base.activity.BaseFragmentActivity;

import java.util.List;

import unnamed.BaseTitleBar;
import unnamed.HistoryWifiFragment;
import unnamed.ResourceUtils;
import unnamed.RootUtils;
import unnamed.TitleBar;
import unnamed.WifiScanItem;

/**
 * <p>历史密码界面：列出手机上已保存密码的WiFi（需Root读取）.
 */
public class HistoryPwdActivity extends BaseFragmentActivity {

    private HistoryWifiFragment historyFragment;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        historyFragment = new HistoryWifiFragment();
        // commitNow adds the fragment synchronously, so it is already attached before the
        // background thread can deliver results to it.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_history_content, historyFragment).commitNow();
        // 通过Root读取已保存的WiFi，放在子线程，结果交给列表页
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean root = RootUtils.isRoot();
                final List<WifiScanItem> list = RootUtils.getSavedWifiList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs through runOnUiThread because the fragment updates its views
                        // here.
                        historyFragment.showWifiList(true, root, list);
                    }
                });
            }
        }).start();
    }

    @Override
    protected BaseTitleBar createDelegate() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle(ResourceUtils.getString(activity, R.string.menu_history_pwd));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_pwd;
    }
}
