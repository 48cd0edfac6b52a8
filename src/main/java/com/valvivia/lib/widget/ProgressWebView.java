/*
 * Shows web pages with a thin horizontal progress bar pinned to the top of the visible area, and
 * reports page events and image clicks to listeners set by the caller. The constructor installs
 * ProgressPageClient and ProgressChromeClient. The chrome client fills and hides the bar as load
 * progress changes. The page client tracks isFinished and, once a page finishes, injects
 * JavaScript that calls back into Java through the objects registered as local_obj and
 * imagelistner. Image clicks are wired only after setWebImageListener, since both the imagelistner
 * bridge and the injected click script depend on it.
 */
package com.valvivia.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.DensityUtils;
import unnamed.R;

public class ProgressWebView extends WebView {
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private Context context;
    private ProgressBar progressbar;
    /**
     * Starts true, so isLoadFinished reports true before any page has started; it is set false in
     * onPageStarted and true again in onPageFinished.
     */
    private boolean isFinished = true;
    private LoadingPageListener loadingPageListener;
    private ImageListener webImageListener;

    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Uses AbsoluteLayout parameters, the layout type WebView extends, with full width, a
        // height of 2.5dp converted to pixels and position (0, 0); onScrollChanged later moves
        // this position.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 2.5f), 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
        setWebViewClient(new ProgressPageClient());
        setWebChromeClient(new ProgressChromeClient());

        WebSettings webSettings = getSettings();
        webSettings.setUseWideViewPort(true);

        // 启用JavaScript
        getSettings().setJavaScriptEnabled(true);
        // web是否允许访问android本地文件；
        webSettings.setAllowFileAccess(true);
        // 是否支持缩放
        webSettings.setSupportZoom(true);
        // 是否适应大小
        webSettings.setLoadWithOverviewMode(true);

        // 缓存模式
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);

        getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setAppCacheEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        // cache设置
        clearCache(true);
        // safeinit runs after the settings above, so its setAllowFileAccess(false) replaces the
        // true set earlier and file access ends up disabled; the clearCache(true) just before it
        // empties the cache, disk files included, each time a view is constructed.
        safeinit();
 // Page scripts reach this object as local_obj; only its @JavascriptInterface method playing is
 // callable, and the script built by PlayerScripts calls it when the matched element is clicked.
 addJavascriptInterface(new Object() {  
           @JavascriptInterface  
           public void playing() {  
               AppLog.logInfo("playing");
               Log.i("xiao1", "调用了该方法哦");
           }  
       }, "local_obj");  
	}

	public void safeinit() {
		// 移除jsInterface
		this.removeJavascriptInterface("searchBoxJavaBridge_");
		this.removeJavascriptInterface("accessibility");
		this.removeJavascriptInterface("accessibilityTraversal");

		WebSettings settings = this.getSettings();
		// 关闭密码保存提醒功能
		settings.setSavePassword(false);
		// File域安全性
		settings.setAllowFileAccess(false);

		// The two file-URL access setters exist only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Copies the new scroll offsets into the bar's position so it stays at the top left of the
        // visible area; for example, after scrolling down 300 px the bar is placed at y = 300 in
        // content coordinates.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressbar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean isLoadFinished() {
        return isFinished;
    }

    public void setLoadingPageListener(LoadingPageListener loadingPageListener) {
        this.loadingPageListener = loadingPageListener;
    }

    public void setWebImageListener(ImageListener webImageListener) {
        this.webImageListener = webImageListener;
        // Registers the bridge under the name the injected click script calls,
        // window.imagelistner; onPageFinished injects that script only while a listener is set.
        addJavascriptInterface(new ImageJsBridge(), "imagelistner");
    }

    private void addImageClickListner() {
        // The script collects every element with class img (a class name, not the img tag) and
        // stores each one's src, data-original and data-gif in three parallel arrays. On click it
        // passes all three arrays, plus the clicked element's own three values, to
        // ImageJsBridge.onClick.
        loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByClassName(\"img\"); "
                + "var images = new Array(); "
                + "var dataOriginal = new Array(); "
                + "var dataGif = new Array(); "
                + "var timeOutEvent = 0;"
                + "var longUrl;"
                + "for(var i=0;i<objs.length;i++){" +
                "images[i] = objs[i].src;" +
                "dataOriginal[i] = objs[i].getAttribute(\"data-original\");" +
                "dataGif[i] = objs[i].getAttribute(\"data-gif\");" +
                "objs[i].onclick=function(){" +
                "window.imagelistner.onClick(images, dataOriginal, dataGif, this.src, this.getAttribute(\"data-original\"),this.getAttribute(\"data-gif\"));" +
                "};" +
                "}" +
                "})()");
    }

    private void addImageLongClickListner() {
        loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByClassName(\"img\"); "
                + "var timeOutEvent = 0;"
                + "var longUrl;"
                + "objs[i].addEventListener(\"touchstart\", function(e){" +
                "longUrl = e.target.src;" +
                "timeOutEvent = setTimeout(function(){" +
                "window.imagelistner.onLongClick(longUrl);" +
                "}, 500);" +
                "return false;" +
                "});" +
                "objs[i].addEventListener(\"touchmove\", function(e){" +
                "longUrl = e.target.src;" +
                "clearTimeout(timeOutEvent);" +
                "timeOutEvent = 0;" +
                "});" +
                "objs[i].addEventListener(\"touchend\", function(e){" +
                "longUrl = e.target.src;" +
                "clearTimeout(timeOutEvent);" +
                "if(timeOutEvent != 0){" +
                "}" +
                "return false;" +
                "});" +
                "}" +
                "})()");
    }

    class ImageJsBridge {

        private ImageJsBridge() {
        }

        @JavascriptInterface
        public void onLongClick(String url) {
        }

        /**
         * Called from page script on a WebView background thread rather than the UI thread, so
         * onImageClick is also called on that thread.
         */
        @JavascriptInterface
        public void onClick(String[] images, String[] dataOriginal, String[] dataGif, String src, String original, String gif) {
            List<String> clickImageList = new ArrayList<>();
            if (dataGif != null) {
                // Builds one URL per image, preferring data-gif, then data-original, then src, and
                // keeps a value only if it starts with http. Images with none are skipped, so list
                // positions can differ from page positions. The same i indexes all three arrays,
                // which the click script fills together.
                for (int i = 0; i < images.length; i++) {
                    String dGif = dataGif[i];
                    if (dGif != null && (dGif.startsWith("http") || dGif.startsWith("https"))) { //先判断gif的 再判断原图 最后判断src
                        clickImageList.add(dGif);
                    } else {
                        String dOriginal = dataOriginal[i];
                        if (dOriginal != null && (dOriginal.startsWith("http") || dOriginal.startsWith("https"))) {
                            clickImageList.add(dOriginal);
                        } else {
                            String imageSrc = images[i];
                            if (imageSrc != null && (imageSrc.startsWith("http") || imageSrc.startsWith("https"))) {
                                clickImageList.add(imageSrc);
                            }
                        }
                    }
                }
            }
            // The clicked URL is chosen by the same priority and stays empty when none of the
            // three starts with http.
            String imageUrl = "";
            if (!TextUtils.isEmpty(gif) && (gif.startsWith("http") || gif.startsWith("https"))) { //先判断gif的 再判断原图 最后判断src
                imageUrl = gif;
            } else {
                if (!TextUtils.isEmpty(original) && (original.startsWith("http") || original.startsWith("https"))) { //先判断gif的 再判断原图 最后判断src
                    imageUrl = original;
                } else if (!TextUtils.isEmpty(src) && (src.startsWith("http") || src.startsWith("https"))) { //先判断gif的 再判断原图 最后判断src
                    imageUrl = src;
                }
            }
            // For example, if the list holds an http GIF URL and then an http src URL, and the
            // clicked image has only that src, index becomes 1. A URL not found in the list falls
            // back to index 0, and nothing is reported if the list is empty or no URL was chosen.
            if (clickImageList.size() > 0 && !TextUtils.isEmpty(imageUrl)) {
                int index = 0;
                for (int i = 0; i < clickImageList.size(); i++) {
                    if (imageUrl.equals(clickImageList.get(i))) {
                        index = i;
                        break;
                    }
                }
                if (webImageListener != null) {
                    webImageListener.onImageClick(clickImageList, index);
                }
            }
        }

    }

    public interface ImageListener {
        void onImageClick(List<String> urls, int index);
    }

    public interface LoadingPageListener {
        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedTitle(WebView view, String title);
    }

    public class ProgressPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The listener runs before isFinished is cleared, so a listener that calls
            // isLoadFinished here still sees the previous page's state.
            if (loadingPageListener != null) {
                loadingPageListener.onPageStarted(view, url, favicon);
            }
            isFinished = false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Set before the listener is notified, so the listener sees isLoadFinished as true.
            isFinished = true;
            // 注入调用local_obj的playing方法的js代码
            view.loadUrl(PlayerScripts.buildPlayScript(url));
            // The click script is injected after each finished page only while an image listener
            // is set; setting one later affects only pages that finish afterwards.
            if (webImageListener != null) {
                addImageClickListner();
            }
            if (loadingPageListener != null) {
                loadingPageListener.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and shown again for any lower value; with the ProgressBar
            // default maximum of 100, newProgress sets the fill directly, so 40 fills 40%.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (loadingPageListener != null) {
                loadingPageListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            AppLog.logInfo("onShowCustomView");
        }

        @Override
        public void onHideCustomView() {
            AppLog.logInfo("onHideCustomView");
        }
    }



    public static class PlayerScripts{

        public static String buildPlayScript(String url){
            // Builds a script that adds a click listener calling local_obj.playing to the element
            // id found for the URL; with no match it returns the bare javascript: prefix, which
            // runs nothing.
            return PlayerScripts.findPlayButtonId(url)!=null ?
                    "javascript:" +
                            "document.getElementById('"+
                            PlayerScripts.findPlayButtonId(url)
                            +"').addEventListener('click',function(){local_obj.playing();return false;});": "javascript:";
        }

        public static String findPlayButtonId(String url){
            // Checks the URL for fixed substrings in order and returns the element id tied to the
            // first match, so a URL containing two of them gets the earlier branch's id; a URL
            // matching none gives null.
            if(url.contains("letv")){
                return "hv_ico_screen";
            }else if(url.contains("youku")){
                return "x-zoomin";
            }else if(url.contains("bilibili")){
                return "icon-widescreen";
            }else if(url.contains("qq")){
                return "mod_tenvideo_flash_player_1490783842495";
            }

            return null;
        }

    }
}
