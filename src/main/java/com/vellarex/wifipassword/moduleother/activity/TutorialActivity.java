/*
 * Shows the service terms page in a ProgressWebView with JavaScript enabled. The network error
 * layout appears when the device is offline at start, or when a page has not finished ten seconds
 * after it started. onPageStarted posts the timeout message, and onPageFinished and onDestroy
 * remove it. Tapping the error layout retries the load when connected and keeps the layout shown
 * when not.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.base.activity.BaseFragmentActivity;
import com.valvivia.lib.widget.ProgressWebView;
import com.valvivia.lib.widget.ProgressWebView.LoadingPageListener;

import unnamed.BaseTitleBar;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;
import unnamed.TitleBar;

/**
 * <p>服务条款页面.
 */
public class TutorialActivity extends BaseFragmentActivity implements LoadingPageListener {

    @BindView(R.id.webview)
    ProgressWebView mWebview;
    @BindView(R.id.layout_net_error)
    View mNetErrorLayout;
    // 页面加载超时后显示网络错误布局
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only shows the error layout. The page load is not stopped, and onPageFinished does
            // not hide the layout again.
            mNetErrorLayout.setVisibility(View.VISIBLE);
            return true;
        }
    });

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // JavaScript must be enabled before loadUrl, so the page runs with it from the start.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setLoadingPageListener(this);

        if (NetworkUtils.isConnected(activity)) {
            mWebview.loadUrl("http://m.agreement.example/index.php/Index/agreement/id/14");
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseTitleBar createDelegate() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle(ResourceUtils.getString(activity, R.string.service_terms));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Message what 0 fires after 10000 ms, which is 10 seconds. Each start posts another
        // message, so redirects may queue several.
        timeoutHandler.sendEmptyMessageDelayed(0, 10000);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // removeMessages clears every pending message with what 0, so one finish cancels all
        // timeouts queued by earlier starts.
        timeoutHandler.removeMessages(0);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops the callback from touching mNetErrorLayout after the
        // activity is destroyed.
        timeoutHandler.removeMessages(0);
        super.onDestroy();
    }

    @OnClick(R.id.layout_net_error)
    void onClick() {
        // The layout is hidden only when a reload is really attempted. Offline, it stays visible
        // for the next tap.
        if (NetworkUtils.isConnected(activity)) {
            mNetErrorLayout.setVisibility(View.GONE);
            mWebview.loadUrl("http://m.agreement.example/index.php/Index/agreement/id/14");
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
