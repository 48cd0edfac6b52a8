/*
 * Supports the welcome screen. It checks and switches off Wi-Fi through SwitchHelper, keeps a
 * first-launch flag in private SharedPreferences, caches splash images through ImageLoader, and
 * decodes the stored splash-screen config.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vellarex.wifipassword.moduleother.activity.WelcomeActivity;

public class WelcomePresenter extends BasePresenter {

    private static final String PREFS_LAUNCH = "launch";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private SwitchHelper switchHelper;
    private WelcomeView view;

    public WelcomePresenter(WelcomeActivity welcomeActivity) {
        super(welcomeActivity);
        switchHelper = new SwitchHelper(welcomeActivity);
        this.view = welcomeActivity;
    }

    public void disableWifi() {
        switchHelper.closeWifi();
    }

    public boolean isWifiOpen() {
        return switchHelper.isWifiOpen();
    }

    /**
     * 是否首次启动（尚未点击“开始使用”）
     */
    public boolean isFirstLaunch() {
        // The default of true covers a fresh install, where the key has never been written.
        return context.getSharedPreferences(PREFS_LAUNCH, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST_LAUNCH, true);
    }

    /**
     * 记录已启动过，之后的启动不再显示免责声明
     */
    public void markLaunched() {
        // apply() writes to disk in the background but updates the in-memory value at once, so an
        // isFirstLaunch call right after already returns false.
        context.getSharedPreferences(PREFS_LAUNCH, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    /**
     * Returns true only on a cache hit. A miss starts a preload and returns false, so the image
     * can be cached for a later call.
     */
    public boolean isImageReady(String imageUrl) {
        boolean ready = false;
        if (ImageLoader.getInstance().isCached(imageUrl)) {
            ready = true;
        } else {
            preloadImage(imageUrl);
        }
        return ready;
    }

    public void showImage(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(iv, url, ImageLoader.defaultOptions, new ImageLoadListener());
    }

    public void preloadImage(String url) {
        ImageLoader.getInstance().loadImage(url, ImageLoader.defaultOptions, new ImageLoadListener());
    }

    /**
     * Returns null when nothing is stored. Otherwise it parses the string as
     * ConfigResponse.SplashScreen, the type that ConfigService serializes.
     */
    public ConfigResponse.SplashScreen getSplashConfig() {
        String splashText = switchHelper.getSplashConfig();
        if (TextUtils.isEmpty(splashText)) return null;
        return JsonUtils.fromJson(splashText,
                ConfigResponse.SplashScreen.class);
    }

}
