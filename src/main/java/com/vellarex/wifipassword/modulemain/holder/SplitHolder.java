/*
 * Section header row: bindData chooses one of three title texts from item.authType and shows the
 * right-hand text only for authType 2. Tapping that right-hand text asks the adapter's callback
 * for free networks. Views are assigned by SplitHolder_ViewBinding.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellarex.wifipassword.R;

import unnamed.ViewHolderBase;
import unnamed.NearWifiAdapter;
import unnamed.NearWifiItem;
import unnamed.WifiFilterListener;

public class SplitHolder extends ViewHolderBase {
    private NearWifiAdapter host;
    public WifiFilterListener presenter;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_right)
    TextView mRightText;

    public SplitHolder(NearWifiAdapter nearWifiAdapter){
        host = nearWifiAdapter;
        presenter = nearWifiAdapter.callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_split;
    }

    @Override
    protected void onViewReady() {

    }

    public void bindData(NearWifiItem nearWifiItem){
        // Only values 0, 1 and 2 are handled; any other authType leaves the title and the right
        // text as they were last set on this reused row.
        switch (nearWifiItem.authType){
            case 0:
                mTitleText.setText("免费上网：");
                mRightText.setVisibility(View.GONE);
                break;
            case 1:
                mTitleText.setText("开放网络：");
                mRightText.setVisibility(View.GONE);
                break;
            case 2:
                mTitleText.setText("附近还有：");
                // Visibility is set in every handled case because rows are reused, e.g. a header
                // bound with 2 and later with 0 would otherwise keep the right text visible.
                mRightText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.text_right)
    void onClickMoreFreeWifi(){
        // Same request as MoreFreeWifiHolder's button, but no click event is logged here.
        presenter.getFreeWifi();
    }
}
