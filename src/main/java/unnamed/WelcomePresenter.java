package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.vellarex.wifipassword.moduleother.activity.WelcomeActivity;

public class WelcomePresenter extends BasePresenter {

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

    public boolean isImageReady(String imageUrl) {
        boolean flag = false;
        if (ImageLoader.getInstance().isCached(imageUrl)) {
            flag = true;
        } else {
            preloadImage(imageUrl);
        }
        return flag;
    }

    public void showImage(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(iv, url, ImageLoader.defaultOptions, new ImageLoadListener());
    }

    public void preloadImage(String url) {
        ImageLoader.getInstance().loadImage(url, ImageLoader.defaultOptions, new ImageLoadListener());
    }

    public ConfigResponse.SplashScreen getSplashScreen() {
        String switchText = switchHelper.getSwitchConfig();
        if (TextUtils.isEmpty(switchText)) return null;
        return (ConfigResponse.SplashScreen) JsonUtils.fromJson(switchText,
                ConfigResponse.SplashScreen.class);
    }

}
