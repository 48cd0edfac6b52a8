/*
 * Base activity that builds a screen from a view delegate and a layout, binds views, colours the
 * status bar and reports page visibility to PageTracker. onCreate fixes the order: it drops the
 * title bar, stores the activity and the support fragment manager, and asks the subclass for a
 * delegate. It then inflates getLayoutId into that delegate, runs initArgs, sets the delegate's
 * content view and binds ButterKnife. Last, it calls initViews and applies the status bar colour.
 * onDestroy releases the binding made in onCreate.
 */
package com.vellarex.wifipassword.base.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import unnamed.LayoutInflateUtils;
import unnamed.PageTracker;
import unnamed.StatusBarUtils;
import unnamed.ViewDelegate;
import android.support.v4.app.FragmentManager;

public abstract class BaseFragmentActivity extends RxAppCompatActivity {

    public static final boolean sdkAtLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    protected Activity activity;

    protected ViewDelegate viewDelegate;
    protected FragmentManager fragmentManager = null;

    protected View customView;

    private Unbinder unbinder;

    protected int layoutMode = -1;
    /*** 是否控制状态栏 ***/
    protected boolean statusBarEnabled = true;
    /*** 状态栏颜色 ***/
    protected int statusBarColor = android.R.color.white;
    /*** 状态栏颜色是否为light ***/
    protected boolean lightStatusBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //requestWindowFeature()一定要写在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (sdkAtLeastLollipop) {
        }

        activity = this;
        fragmentManager = getSupportFragmentManager();
        viewDelegate = createDelegate();
        // Without a delegate, no layout is inflated, initArgs is skipped, no content view is set
        // and nothing is bound, but initViews and the status bar step still run.
        if (viewDelegate != null) {
            // A layout ID of 0 hands no custom view to the delegate, but the delegate's own
            // content view is still set below.
            if (getLayoutId() != 0) {
                customView = LayoutInflateUtils.inflate(activity, getLayoutId(), null, false);
                viewDelegate.setCustomView(customView);
            }

            initArgs(savedInstanceState);
            // The content view has to be in place before ButterKnife.bind, which looks up the
            // annotated views inside it.
            setContentView(viewDelegate.getContentView());
            unbinder = ButterKnife.bind(this);
        }

        initViews(savedInstanceState);
        if (statusBarEnabled)
            StatusBarUtils.setStatusBarColor(this, statusBarColor, lightStatusBar);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null when onCreate had no delegate, so there is nothing to release in
        // that case.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    protected void initArgs(Bundle savedInstanceState) {

    }

    /**
     * 具体实现，必不可少。
     *
     * @param savedInstanceState 可使用saveInstanceState来保存页面参数
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 构造实例对象，用于操作视图。
     */
    protected abstract ViewDelegate createDelegate();

    /**
     * 提供布局ID，不设置则会无法绑定UI。
     */
    protected abstract int getLayoutId();

    // Does not call super, so no instance state is saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
