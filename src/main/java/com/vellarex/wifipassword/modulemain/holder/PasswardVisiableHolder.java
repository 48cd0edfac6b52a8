/*
 * Shows one network row with an icon, name and password, plus an expandable panel with copy and
 * two share actions. bindData fills the views, sets the panel from item.selected and builds
 * shareText from the displayed text, which all three actions then reuse. onClickLayout flips
 * item.selected on the bound item itself, so the state survives rebinding. Each share method
 * checks that a target package is installed, sends a plain-text intent to a named activity and
 * tells the adapter's listener once the launch returns; the click is logged either way.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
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

import unnamed.ViewHolderBase;
import unnamed.NearWifiAdapter;
import unnamed.NearWifiItem;
import unnamed.WifiFilterListener;
import unnamed.EventStat;
import unnamed.ChannelUtils;
import unnamed.ToastUtils;
import unnamed.ResourceUtils;

public class PasswardVisiableHolder extends ViewHolderBase {
    /**
     * Kept for its listener, which is notified after a share activity starts.
     */
    private NearWifiAdapter host;
    public WifiFilterListener presenter;
    @BindView(R.id.text_wifi_name)
    TextView mWifiNameText;
    @BindView(R.id.text_pwd)
    TextView mWifiPwdText;
    @BindView(R.id.img_enter)
    ImageView mEnterImg;
    @BindView(R.id.expandableLayout)
    ExpandableLinearLayout mExpandableLayout;
    @BindView(R.id.img_left_icon)
    ImageView mLeftIconImg;
    @BindView(R.id.text_status)
    TextView mConnectedText;

    /**
     * Rebuilt on every bindData, so copy and share use the most recently bound item's text.
     */
    private String shareText;
    /**
     * The object passed to bindData, not a copy, so onClickLayout's change to selected is visible
     * to whoever holds the same item.
     */
    private NearWifiItem wifiItem;

    public PasswardVisiableHolder(NearWifiAdapter adapter) {
        host = adapter;
        presenter = adapter.callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_root_connected_wifi;
    }

    @Override
    protected void onViewReady() {
    }

    public void bindData(NearWifiItem item) {
        this.wifiItem = item;
        presenter.setWifiIcon(mLeftIconImg,item.status,item.rank);
        // The name and password are always written, so a reused row shows only this item's; the
        // custom typeface is applied only when a password value is present.
        mWifiNameText.setText(item.ssid);
        mWifiPwdText.setText(item.password);
        if (!TextUtils.isEmpty(item.password)) {
            mWifiPwdText.setTypeface(WifiPasswordAppication.instance.typeface);
        }
        // Driving expansion from item.selected restores a recycled row to this item's panel state
        // instead of the previous item's.
        mExpandableLayout.setExpanded(item.selected);

        StringBuffer buffer = new StringBuffer();

        // Built from the TextViews rather than the item, so the shared text matches what is shown;
        // e.g. name label + ssid, a newline, then password label + password.
        buffer.append(ResourceUtils.getString(context, R.string.wifi_name))
                .append(mWifiNameText.getText())
                .append("\n")
                .append(ResourceUtils.getString(context, R.string.wifi_pwd))
                .append(mWifiPwdText.getText());
        shareText = buffer.toString();
    }

    @OnClick(R.id.layout_item)
    void onClickLayout() {

        // Rotate the arrow to match the new expanded state, then toggle the panel
        if (wifiItem.selected) {
            // The flag is flipped before toggle, and the arrow rotates back from 90 to 0 degrees
            // over 100 ms while collapsing.
            wifiItem.selected = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(mEnterImg, "rotation", 90, 0);
            animator.setDuration(100).start();
        } else {
            wifiItem.selected = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(mEnterImg, "rotation", 0, 90);
            animator.setDuration(100).start();
        }
        // toggle assumes the panel's current state matches the old flag, which bindData's
        // setExpanded call keeps true.
        mExpandableLayout.toggle();
    }

    @OnClick({R.id.layout_copy, R.id.layout_share_wechat, R.id.layout_share_qq})
    void onClick(View view) {
        // Only these three ids are bound to onClick; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.layout_copy:
                copyPassword();
                break;
            case R.id.layout_share_wechat:
                shareToWechat();
                break;
            case R.id.layout_share_qq:
                shareToQq();
                break;
        }
    }

    private void copyPassword() {

        // Copies the whole shareText, name line included, not only the password.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareText);
        ToastUtils.show(context, ResourceUtils.getString(context, R.string.copy_succ));
        EventStat.onEvent(context, "CLICK_MAIN_COPY_PASS");
    }

    private void shareToWechat() {
        // If the package is not installed, a toast is shown instead; the same event name is logged
        // in both branches.
        if (ChannelUtils.isAppInstalled(context, "com.tencent.mm")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The text sent is shareText, a newline, a fixed download address with a share
            // parameter from BehaviorService, and a fixed suffix.
            intent.putExtra(Intent.EXTRA_TEXT, shareText + " \n" + "http://dl.example/app/latest.apk" + "?p=" + BehaviorService.instance.getShareParam(context) + " 【WiFi万能密码专业版】");
            intent.setType("text/plain");
            try {
                // With an explicit class name, a missing activity makes startActivity throw; the
                // catch swallows it, so onShared is skipped.
                intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                context.startActivity(intent);
                host.listener.onShared();
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Logged whether or not the launch succeeded.
			EventStat.onEvent(context, "CLICK_MAIN_WEXIN_SHARE");
        } else {
            ToastUtils.show(context, ResourceUtils.getString(context, R.string.install_wechat));
            EventStat.onEvent(context, "CLICK_MAIN_WEXIN_SHARE");
        }

    }

    private void shareToQq() {
        if (ChannelUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText + " \n" + "http://dl.example/app/latest.apk" + "?p=" + BehaviorService.instance.getShareParam(context) + " 【WiFi万能密码专业版】");
            intent.setType("text/plain");
            try {
                // Both package and class name are set, so only that package's JumpActivity can
                // receive the intent.
                intent.setPackage("com.tencent.mobileqq");
                intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                context.startActivity(intent);
                // Reached only if startActivity returned without throwing.
                host.listener.onShared();
            } catch (Exception e) {
                e.printStackTrace();
            }
			EventStat.onEvent(context, "CLICK_MAIN_QQ_SHARE");
        } else {
            ToastUtils.show(context, ResourceUtils.getString(context, R.string.install_qq));
            EventStat.onEvent(context, "CLICK_MAIN_QQ_SHARE");
        }

    }
}
