/*
 * Shows the about screen. It puts a label and the version name from ChannelUtils into the bound
 * text view, gives the title bar the about title, and opens TutorialActivity when the protocol
 * text is tapped.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.base.activity.BaseFragmentActivity;

import unnamed.BaseTitleBar;
import unnamed.ChannelUtils;
import unnamed.ResourceUtils;
import unnamed.TitleBar;

/**
 * <p>关于界面.
 */
public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.text_version_name)
    TextView mVersionNameText;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String versionName = ChannelUtils.getVersionName(activity);
        // An empty or null version name leaves the text that the layout supplies untouched.
        if (!TextUtils.isEmpty(versionName)) {
            mVersionNameText.setText("版本号:" + versionName);
        }
    }

    @Override
    protected BaseTitleBar createDelegate() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle(ResourceUtils.getString(activity, R.string.about));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * The generated AboutActivity_ViewBinding calls this through a debounced click listener, so
     * rapid repeated taps do not start several TutorialActivity instances.
     */
    @OnClick(R.id.text_user_protocal)
    void userProtocal() {
        Intent intent = new Intent(activity, TutorialActivity.class);
        startActivity(intent);
    }

}
