/*
 * Shows a saved network whose password is not displayed. bindItem always sets the key icon and
 * then acts on subType. It either shows a not-supported message where the password would be, or
 * shows the hint, colon and image while hiding the password text.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vellarex.wifipassword.R;

import unnamed.ViewHolderBase;
import unnamed.WifiPasswordItem;

public class HistoryWifiPwdInvisiableHolder extends ViewHolderBase {

    @BindView(R.id.img_left_icon)           ImageView mLeftIconImg;
    @BindView(R.id.text_wifi_name)          TextView mWifiNameText;
    @BindView(R.id.text_pwd_hint)           TextView mWifiPwdHint;
    @BindView(R.id.text_maohao)             TextView mMaoHaoText;
    @BindView(R.id.img_pwd)                 ImageView mPwdImg;
    @BindView(R.id.text_pwd)                TextView mPwdText;

    private WifiPasswordItem item;

    @Override
    protected int getLayoutId() {
        return R.layout.item_no_root_connected_wifi;
    }

    @Override
    protected void onViewReady() {

    }

    public void bindItem(WifiPasswordItem item) {
        this.item = item;

        mLeftIconImg.setImageResource(R.mipmap.ic_key);

        switch (item.subType) {
            // subType 1 hides the hint, colon and image, and shows a not-supported message in the
            // password text.
            case 1:
                mWifiPwdHint.setVisibility(View.GONE);
                mMaoHaoText.setVisibility(View.GONE);
                mPwdImg.setVisibility(View.GONE);
                mPwdText.setVisibility(View.VISIBLE);

                mWifiNameText.setText(item.ssid);
                mPwdText.setText("暂不支持密码查看");
                break;
            // subType 2 is the reverse of 1 and leaves mPwdText's old text untouched, since that
            // view is hidden. Any other subType changes neither the visibilities nor the name, so
            // a reused row keeps its previous content.
            case 2:
                mWifiPwdHint.setVisibility(View.VISIBLE);
                mMaoHaoText.setVisibility(View.VISIBLE);
                mPwdImg.setVisibility(View.VISIBLE);
                mPwdText.setVisibility(View.GONE);

                mWifiNameText.setText(item.ssid);
                break;
        }

    }

}
