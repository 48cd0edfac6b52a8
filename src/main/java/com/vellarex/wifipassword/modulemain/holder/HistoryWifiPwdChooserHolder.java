/*
 * Handles taps on an expandable saved-password row. Tapping the row flips the item's saved flag,
 * rotates the arrow and toggles the expandable panel. The three panel buttons either copy
 * shareText to the clipboard or send it to one of two chat apps. Every action reports a click
 * event, and each share action reports its event even when the app is missing and only a toast is
 * shown.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.vellarex.wifipassword.R;

import unnamed.ChannelUtils;
import unnamed.EventStat;
import unnamed.ExpandableViewHolderBase;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.WifiPasswordItem;

public class HistoryWifiPwdChooserHolder extends ExpandableViewHolderBase {

    @BindView(R.id.img_left_icon)                   ImageView mLeftIconImg;
    @BindView(R.id.img_enter)                       ImageView mEnterImg;
    @BindView(R.id.text_wifi_name)                  TextView mWifiNameText;
    @BindView(R.id.text_pwd)                        TextView mWifiPwdText;
    @BindView(R.id.expandableLayout)                ExpandableLinearLayout mExpandableLayout;


    /**
     * onClickLayout uses this item's saved flag as the row's expanded state.
     */
    private WifiPasswordItem item;
    /**
     * Text that is placed on the clipboard or sent as the share intent's extra text.
     */
    private String shareText;



    private void copyPassword() {
        // ClipboardManager.setText replaces the whole clipboard content with shareText.
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareText);
        ToastUtils.show(context, ResourceUtils.getString(context, R.string.copy_succ));
        EventStat.report(context, "CLICK_RECORD_COPY_PASS");
    }

    private void shareToWechat() {
        // When the app is not installed, only a toast is shown, but the same share event is still
        // reported.
        if (!ChannelUtils.isAppInstalled(context, "com.tencent.mm")) {
            ToastUtils.show(context, ResourceUtils.getString(context, R.string.install_wechat));
            EventStat.report(context, "CLICK_RECORD_WEXIN_SHARE");
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            try{
                // Points the send intent straight at that app's share activity, and the chooser
                // below wraps this explicit intent.
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(comp);
                Intent chooserIntent = Intent.createChooser(shareIntent, "选择分享途径");
                if (chooserIntent == null) { return; }
                context.startActivity(chooserIntent);
            }catch (Exception e){
                context.startActivity(shareIntent);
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
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            try{
                // Addresses the intent to that app's entry activity by package and class name.
                shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"); // 打开qq
                Intent chooserIntent = Intent.createChooser(shareIntent, "选择分享途径");
                if (chooserIntent == null) { return; }
                context.startActivity(chooserIntent);
            }catch (Exception e){
                context.startActivity(shareIntent);
            }

            EventStat.report(context, "CLICK_RECORD_QQ_SHARE");

        }
    }

    @OnClick(R.id.layout_item)
    void onClickLayout() {
        // The flag and the arrow change together. A collapsed row rotates the arrow from 0 to 90
        // degrees over 100 ms, and an expanded row rotates it back from 90 to 0, before the panel
        // is toggled.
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
    void onRippleClick(View view) {
        // One handler serves all three buttons and the view id picks the action. An id not listed
        // here does nothing.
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
}
