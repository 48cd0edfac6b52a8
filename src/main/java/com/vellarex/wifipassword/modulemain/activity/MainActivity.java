/*
 * Builds the main screen inside a sliding menu. MainFragment goes into the content frame, with its
 * starting page taken from the launching notification's intent, and MenuFragment goes into the
 * menu frame. After that, the comment-guide check runs. Fragments call setMenuTouchMode to change
 * how the menu may be dragged open, and setActive writes the static active flag that MainFragment
 * reads.
 */
package com.vellarex.wifipassword.modulemain.activity;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.base.activity.BaseFragmentActivity;
import com.vellarex.wifipassword.modulemain.fragment.MainFragment;
import com.vellarex.wifipassword.modulemain.fragment.MenuFragment;

import unnamed.BaseTitleBar;
import unnamed.CommentGuidePresenter;
import unnamed.EmptyTitleBar;
import unnamed.WifiNotifier;

/**
 * 主界面：首页（附近WiFi / 资讯）与侧滑菜单
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * 由 CommentGuidePresenter 设置；MainFragment 在WiFi信号变化时读取并清除
     */
    public static boolean active;

    private SlidingMenu slidingMenu;
    private MainFragment mainFragment;
    private CommentGuidePresenter commentGuidePresenter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The menu is looked up here, so setMenuTouchMode works only after initViews has run.
        slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);

        mainFragment = new MainFragment();
        // 通知栏带来的类型（NotiPendingType）：4 打开第二页，3 开启WiFi；须在 initView 之前设置
        mainFragment.setInitialPage(WifiNotifier.getNotificationType(getIntent()));
        // commit runs asynchronously, so the fragments' views are created later, which is why the
        // initial page is set on MainFragment before this call.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, mainFragment)
                .replace(R.id.menu_frame, new MenuFragment())
                .commit();

        // The presenter is held in a field so it stays reachable from this activity after the
        // check starts.
        commentGuidePresenter = new CommentGuidePresenter(this);
        commentGuidePresenter.checkCommentGuide();
    }

    @Override
    protected BaseTitleBar createDelegate() {
        return new EmptyTitleBar(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public void setMenuTouchMode(int mode) {
        slidingMenu.setMenuTouchMode(mode);
    }

    /**
     * Although this is an instance method, it writes the static field, so the value is shared by
     * every MainActivity.
     */
    public void setActive(boolean active) {
        MainActivity.active = active;
    }
}
