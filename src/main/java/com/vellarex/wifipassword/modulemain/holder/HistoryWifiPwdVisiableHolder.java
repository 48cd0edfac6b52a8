/*
 * Binds a saved network whose password is shown, and lets the user expand the row to copy or share
 * the name and password. bindItem fills the views and then builds shareText from those views, so
 * the shared text matches what the row displays. onClickItem and the three action handlers use the
 * stored item and shareText. The item's saved flag holds the expanded state: bindItem restores it
 * and onClickItem flips it, so the state survives row reuse.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.WifiPasswordAppication;
import com.vellarex.wifipassword.userbehavior.BehaviorService;

import unnamed.ChannelUtils;
import unnamed.EventStat;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.ViewHolderBase;
import unnamed.WifiPasswordItem;

public class HistoryWifiPwdVisiableHolder extends ViewHolderBase {

    @BindView(R.id.img_left_icon)                   ImageView mLeftIconImg;
    @BindView(R.id.img_enter)                       ImageView mEnterImg;
    @BindView(R.id.text_wifi_name)                  TextView mWifiNameText;
    @BindView(R.id.text_status)                     TextView mStatusText;
    @BindView(R.id.text_pwd)                        TextView mWifiPwdText;
    @BindView(R.id.expandableLayout)                ExpandableLinearLayout mExpandableLayout;


    private WifiPasswordItem item;
    private String shareText;

    @Override
    protected int getLayoutId() {
        return R.layout.item_root_connected_wifi;
    }

    @Override
    protected void onViewReady() {

    }

    public void bindItem(WifiPasswordItem item) {
        this.item = item;
        mLeftIconImg.setImageResource(R.mipmap.ic_key);
        // The status text is hidden and the arrow shown on every bind.
        mEnterImg.setVisibility(View.VISIBLE);
        mStatusText.setVisibility(View.GONE);

        // The name and password are always written, so a reused row shows only this item's. The
        // password font is applied only together with a password.
        mWifiNameText.setText(item.ssid);
        mWifiPwdText.setText(item.password);
        if (!TextUtils.isEmpty(item.password)) {
            mWifiPwdText.setTypeface(WifiPasswordAppication.instance.typeface);
        }

        // setExpanded takes the stored flag, so a reused row opens or closes to match this item.
        mExpandableLayout.setExpanded(item.saved);


        // Built from the text views rather than the item: the wifi_name label and the name, a
        // newline, then the wifi_pwd label and the password. For example, ssid Home and password
        // 1234 give the wifi_name string followed by Home, a line break, then the wifi_pwd string
        // followed by 1234.
        StringBuffer buffer = new StringBuffer();
        buffer.append(ResourceUtils.getString(context, R.string.wifi_name)).append(mWifiNameText.getText())
            .append("\n").append(ResourceUtils.getString(context, R.string.wifi_pwd)).append(mWifiPwdText.getText());
        shareText =  buffer.toString();
    }


    @OnClick(R.id.layout_item)
    void onClickItem() {
        // The flag must flip here so that the next bindItem restores the same expanded state. The
        // arrow then rotates between 0 and 90 degrees over 100 ms before the panel toggles.
        if (item.saved) {
            item.saved = false;
            ObjectAnimator.ofFloat(mEnterImg, "rotation", 90, 0).setDuration(100).start();
        } else {
            item.saved = true;
            ObjectAnimator.ofFloat(mEnterImg, "rotation", 0, 90).setDuration(100).start();
        }
        mExpandableLayout.toggle();
    }

    @OnClick({R.id.layout_copy, R.id.layout_share_wechat, R.id.layout_share_qq})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_copy:    // 复制
                copyPassword();
                break;
            case R.id.layout_share_wechat:    // 微信
                shareToWechat();
                break;
            case R.id.layout_share_qq:    // qq
                shareToQq();
                break;
        }
    }

    private void copyPassword() {
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The whole shareText, name and password together, is copied and replaces any earlier
        // clipboard content.
        cmb.setText(shareText);
        ToastUtils.show(context, ResourceUtils.getString(context, R.string.copy_succ));
        EventStat.report(context, "CLICK_RECORD_COPY_PASS");
    }

    private void shareToWechat() {
        // If the app is missing, only a toast is shown, yet the share event is still reported.
        if (!ChannelUtils.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtils.show(context, ResourceUtils.getString(context, R.string.install_wechat));
            EventStat.report(context, "CLICK_RECORD_WEXIN_SHARE");
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The extra text is shareText followed by a line holding the channel from
            // BehaviorService.channelHelper and a fixed label.
            shareIntent.putExtra(Intent.EXTRA_TEXT, (shareText + " \nhttp://downloads.example/app/latest.apk?p="
                    + BehaviorService.channelHelper.getChannel(context) + " 【WiFi万能密码专业版】"));
            shareIntent.setType("text/plain");
            try {
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(comp);
                // The intent is started directly, without a chooser. A failure such as
                // ActivityNotFoundException is only printed, and the event below is still
                // reported.
                context.startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventStat.report(context, "CLICK_RECORD_WEXIN_SHARE");
        }
    }

    private void shareToQq() {
        if (!ChannelUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            ToastUtils.show(context, ResourceUtils.getString(context, R.string.install_qq));
            EventStat.report(context, "CLICK_RECORD_QQ_SHARE");
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, (shareText + " \nhttp://downloads.example/app/latest.apk?p="
                    + BehaviorService.channelHelper.getChannel(context) +  " 【WiFi万能密码专业版】"));
            shareIntent.setType("text/plain");
            try {
                // setClassName also sets the package, so the intent targets that single activity.
                shareIntent.setPackage("com.tencent.mobileqq");
                shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"); // 打开qq
                context.startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventStat.report(context, "CLICK_RECORD_QQ_SHARE");
        }
    }

}
