package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vellarex.wifipassword.R;

import unnamed.ViewHolderBase;
import unnamed.NearWifiAdapter;
import unnamed.NearWifiItem;
import unnamed.WifiFilterListener;

public class PasswardInvisiableHolder extends ViewHolderBase {
    private NearWifiAdapter host;
    public WifiFilterListener presenter;

    @BindView(R.id.img_left_icon)
    ImageView mLeftIconImg;
    @BindView(R.id.text_wifi_name)
    TextView mWifiNameText;
    @BindView(R.id.text_pwd_hint)
    TextView mWifiPwdHint;
    @BindView(R.id.text_maohao)
    TextView mMaoHaoText;
    @BindView(R.id.img_pwd)
    ImageView mPwdImg;
    @BindView(R.id.text_pwd)
    TextView mPwdText;
    @BindView(R.id.text_status)
    TextView mConnectedText;

    private NearWifiItem wifiItem;

    public PasswardInvisiableHolder(NearWifiAdapter adapter) {
        host = adapter;
        presenter = adapter.callback;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_no_root_connected_wifi;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * ssid goes into the name field for statuses 1 to 6; any other status only sets the icon
     * and leaves the name text as it was.
     */
    public void bindData(NearWifiItem item) {
        this.wifiItem = item;
        presenter.setWifiIcon(mLeftIconImg,item.status,item.rank);

        // All four password views are made visible first because the cases below only hide views;
        // without this reset a holder last bound at status 2 would keep its hint, colon and image
        // hidden.
        mWifiPwdHint.setVisibility(View.VISIBLE);
        mMaoHaoText.setVisibility(View.VISIBLE);
        mPwdImg.setVisibility(View.VISIBLE);
        mPwdText.setVisibility(View.VISIBLE);

        switch (item.status){
            case 1:
                mWifiNameText.setText(item.ssid);
                mPwdText.setVisibility(View.GONE);
                break;
            // Status 2 is the only case that shows mPwdText, filled from item.password, and it hides
            // the hint, colon and image instead.
            case 2:
                mWifiNameText.setText(item.ssid);
                mWifiPwdHint.setVisibility(View.GONE);
                mMaoHaoText.setVisibility(View.GONE);
                mPwdImg.setVisibility(View.GONE);

                mPwdText.setText(item.password);
                break;
            case 3:
                mWifiNameText.setText(item.ssid);
                mPwdText.setVisibility(View.GONE);
                break;
            case 4:
                mWifiNameText.setText(item.ssid);
                mPwdText.setVisibility(View.GONE);
                break;
            case 5:
                mWifiNameText.setText(item.ssid);
                mPwdText.setVisibility(View.GONE);
                break;
            case 6:
                mWifiNameText.setText(item.ssid);
                mPwdText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
