/*
 * Row holder with a title and a hint, both filled in bindData from an item's ssid and password.
 * The two TextViews are assigned by the matching _ViewBinding class before bindData runs.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.vellarex.wifipassword.R;

import unnamed.ViewHolderBase;
import unnamed.NearWifiItem;

public class NoConnetedWifiHolder extends ViewHolderBase {
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_hint)
    TextView mHintText;

    @Override
    protected int getLayoutId() {
        return R.layout.item_no_connected_wifi;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * A null or empty ssid or password leaves that TextView with whatever text it already holds.
     */
    public void bindData(NearWifiItem item){

        // item itself must be non-null; its fields are read without a check.
        if(!TextUtils.isEmpty(item.ssid))
         mTitleText.setText(item.ssid);
        if(!TextUtils.isEmpty(item.password))
        mHintText.setText(item.password);
    }
}
