/*
 * Runs the launch screen. getLayoutId creates WelcomePresenter, reads the first-launch flag and
 * the splash config, and goes full screen on repeat launches. initViews then picks a path from
 * those fields. On first launch it shows a start area whose checkbox gates the start button, a
 * protocol link, and an ad image preload. On repeat launches it goes to MainActivity either at
 * once, or through delayHandler after 1.5 seconds or after the ad's timeout. onDestroy cancels a
 * pending jump.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.base.activity.BaseFragmentActivity;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;

import unnamed.ConfigResponse;
import unnamed.EmptyTitleBar;
import unnamed.BaseTitleBar;
import unnamed.BehaviorPresenter;
import unnamed.StatUtils;
import unnamed.WelcomePresenter;
import unnamed.WelcomeView;

/**
 * <p>启动界面及免责声明界面.
 */
public class WelcomeActivity extends BaseFragmentActivity implements View.OnClickListener, WelcomeView {

    private ImageView checkboxIcon;
    private Button startButton;
    private TextView protocolText;
    private ImageView adImage;

    private WelcomePresenter launchManager;
    /**
     * Set in getLayoutId and read in initViews, so getLayoutId must be called first.
     */
    private boolean firstLaunch;
    private ConfigResponse.SplashScreen adConfig;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatUtils.log("-----starting app-----");
        // Fetches the config the next launch shows.
        new BehaviorPresenter(this).requestConfig();
        if (!firstLaunch) {
            if (adConfig == null) {
                scheduleMainJump();
            } else if (adConfig.cIsShow == 1) {
                if ("default".equals(adConfig.cType)) {
                    scheduleMainJump();
                } else {
                    // If the ad image is not ready, the launch falls back to the plain 1.5 second
                    // welcome instead of showing an empty ad.
                    if (launchManager.isImageReady(adConfig.cPicUrl)) {
                        ViewStub stubSplashAdv = (ViewStub) findViewById(R.id.stub_splash_adv);
                        View view = stubSplashAdv.inflate();
                        adImage = (ImageView) view.findViewById(R.id.img_adv);
                        adImage.setOnClickListener(this);

                        launchManager.showImage(adImage, adConfig.cPicUrl);
                        // cTimeout is in seconds. For example, 3 posts the jump after 3000 ms.
                        // Tapping the ad opens its link but does not cancel this jump.
                        delayHandler.sendEmptyMessageDelayed(0, adConfig.cTimeout * 1000);
                    } else {
                        scheduleMainJump();
                    }
                }
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            View welcomeTop = findViewById(R.id.stub_welcome_top);
            welcomeTop.setVisibility(View.VISIBLE);
            ViewStub bottomCenter = (ViewStub) findViewById(R.id.stub_start_btn);
            View btnArea = bottomCenter.inflate();
            startButton = (Button) btnArea.findViewById(R.id.btn_start_use);
            View layoutCheckbox = btnArea.findViewById(R.id.layout_checkbox);
            layoutCheckbox.setOnClickListener(this);
            checkboxIcon = (ImageView) btnArea.findViewById(R.id.img_duigou);
            protocolText = (TextView) btnArea.findViewById(R.id.text_user_protocal);

            startButton.setOnClickListener(this);
            checkboxIcon.setOnClickListener(this);
            protocolText.setOnClickListener(this);

            // The ad image is only preloaded on first launch. Later launches show it only when
            // isImageReady reports it.
            if (adConfig != null && !TextUtils.isEmpty(adConfig.cPicUrl)) {
                launchManager.preloadImage(adConfig.cPicUrl);
            }
        }
    }

    @Override
    protected BaseTitleBar createDelegate() {
        return new EmptyTitleBar(activity);
    }

    @Override
    protected int getLayoutId() {
        launchManager = new WelcomePresenter(this);
        // requestWindowFeature must run before the content view is added, or Android throws. This
        // setup therefore depends on getLayoutId being called before the layout is set.
        firstLaunch = launchManager.isFirstLaunch();
        adConfig = launchManager.getSplashConfig();
        StatUtils.logConfig(adConfig);

        if (!firstLaunch) {
            requestWindowFeature(Window.FEATURE_NO_TITLE); //隐去标题栏（应用程序的名字）
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏

            if (adConfig != null && adConfig.cIsShow == 0) {
            }
        }

        return R.layout.activity_welcome;
    }

    /**
     * Shows the welcome view and posts message 0 for 1500 ms. delayHandler then opens MainActivity
     * and finishes.
     */
    private void scheduleMainJump() {
        View welcomeTop = findViewById(R.id.stub_welcome_top);
        welcomeTop.setVisibility(View.VISIBLE);
        delayHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_adv:
                // An ad with no link opens nothing.
                if (TextUtils.isEmpty(adConfig.cLinkUrl)) break;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adConfig.cLinkUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.img_duigou:
            case R.id.layout_checkbox:
                // The tick icon's visibility is the checked state. The start button is enabled
                // exactly when the tick is visible, and its initial state comes from the layout.
                if (checkboxIcon.getVisibility() == View.VISIBLE) {
                    checkboxIcon.setVisibility(View.GONE);
                    startButton.setEnabled(false);
                } else {
                    checkboxIcon.setVisibility(View.VISIBLE);
                    startButton.setEnabled(true);
                }
                break;
            case R.id.btn_start_use:
                // The launch is recorded through the presenter before leaving, so the flag read in
                // getLayoutId reflects it on the next start.
                launchManager.markLaunched();
                startActivity(new Intent(activity, MainActivity.class));
                finish();
                break;
            case R.id.text_user_protocal:
                Intent protocal = new Intent(activity, TutorialActivity.class);
                startActivity(protocal);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the jump to main.
        delayHandler.removeMessages(0);
        super.onDestroy();
    }

    // 延时跳转到主界面
    private Handler delayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
            finish();
            // Returning false lets the Handler's own handleMessage run too; for a plain Handler it
            // does nothing.
            return false;
        }
    });
}
