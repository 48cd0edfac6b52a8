package com.valvivia.lib.moduledetail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import butterknife.BindView;

import com.valvivia.lib.widget.ProgressWebView;
import com.valvivia.lib.widget.photoscan.PhotoScanActivity;

import java.util.List;

import unnamed.ViewProvider;
import unnamed.R;
import unnamed.R2;
import unnamed.EventTracker;
import unnamed.ChannelPageView;

import xiao.framework.activity.BaseFragmentActivity;

public class DetailActivity extends BaseFragmentActivity {
    @BindView(R2.id.webview)
    ProgressWebView mWebView;
    private String pageUrl;
    private ChannelPageView titleBar;
    /**
     * Static and set by start(), so a later start() overwrites the values any open instance
     * reports.
     */
    private static String channelId = "";
    private static String articleId = "";
    private EventTracker tracker;
    private boolean pageReported = false;

    /**
     * The two ids go into static fields rather than the intent, so they are not restored
     * from it.
     */
    public static void start(Context context, String channelId, String articleId, String url, String title) {
        DetailActivity.channelId = channelId;
        DetailActivity.articleId = articleId;
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pageBackgroundRes = R.color.ss_page_bg;
        translucentStatusBar = false;
        tracker = new EventTracker(mContext);
        pageUrl = getIntent().getStringExtra("url");
        getIntent().getStringExtra("title");
        // With a missing or empty url, no listeners are set and nothing loads, so share() sends a
        // null text.
        if (!TextUtils.isEmpty(pageUrl)) {
            mWebView.setWebImageListener(imageListener);
            mWebView.setLoadingPageListener(loadingListener);
            mWebView.loadUrl(pageUrl);
        }
    }

    @Override
    protected ViewProvider createTitleBar() {
        titleBar = new ChannelPageView(mContext);
        titleBar.setTitleHeight(45);
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.rightButton.setImageResource(R.drawable.selector_new_share);
        titleBar.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_activity_new_detail;
    }


    private ProgressWebView.ImageListener imageListener = new ProgressWebView.ImageListener() {
        @Override
        public void onImageClick(List<String> imagesList, int position) {
            PhotoScanActivity.start(DetailActivity.this, position, imagesList);
        }
    };

    private ProgressWebView.LoadingPageListener loadingListener = new ProgressWebView.LoadingPageListener() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("detail1", "onPageStarted=" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("detail1", "onPageFinished=" + url);
            // Keeps the shared link equal to the page now loading rather than the one first
            // opened.
            pageUrl = url;
            // Reports the click once per activity instance, even when later pages or redirects
            // start.
            if (!pageReported) {
                pageReported = true;
                tracker.track(channelId, articleId, "click");
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps back in it instead of reaching the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_DOWN) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "\u5206\u4eab");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, pageUrl);
        // Needed if this is ever started from a non-activity context. Here it also puts the
        // chooser in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "\u5206\u4eab\u94fe\u63a5"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*延迟销毁WebView*/
        if (mWebView != null) {
            // Destroy is delayed by the zoom-controls timeout so controls shown by the WebView can
            // disappear first. Destroying earlier can leave their window attached.
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    mWebView.destroy();
                    mWebView = null;
                }
            };
            // The task runs on the main thread, as the WebView requires.
            handler.postDelayed(task, timeout);
        }
    }
}
