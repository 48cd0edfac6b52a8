/*
 * Binds one nearby Wi-Fi entry to a list row and turns a tap on that row into a connection
 * attempt. bindItem stores the item and sets an icon chosen by networkType and rank, the spinner
 * or status label, and the name. onClickItem reads that stored item, so bindItem must run before
 * the row can be tapped. Connection work goes through the callback taken from the adapter, and the
 * adapter fragment's connecting flag decides whether this tap also starts this row's own loading
 * display. Each tap reports a click event whose name depends on networkType.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.common.dialog.impl.WifiPasswordInputDialog;

import unnamed.EventStat;
import unnamed.InputUtils;
import unnamed.NearWifiAdapter;
import unnamed.NearWifiItem;
import unnamed.ViewHolderBase;
import unnamed.WifiFilterListener;

public class FreeWifiHolder extends ViewHolderBase {

    @BindView(R.id.img_left_icon)
    ImageView mLeftIconImg;
    @BindView(R.id.text_wifi_name)
    TextView mWifiNameText;
    @BindView(R.id.text_hint)
    TextView mHintText;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.text_status)
    TextView mStatusText;

    /**
     * Adapter that owns this row. Each tap reads its fragment's connecting flag and its
     * loadingHeight.
     */
    private NearWifiAdapter host;
    private NearWifiItem item;

    /**
     * Copied from host.callback once, in the constructor, so a later reassignment of host.callback
     * is not seen here.
     */
    public WifiFilterListener connector;

    public FreeWifiHolder(NearWifiAdapter host) {
        this.host = host;
        connector = host.callback;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_other_free_wifi;
    }

    @Override
    protected void onViewReady() {

    }

    public void bindItem(NearWifiItem item) {
        this.item = item;
        // networkType 0, 1 and 2 share the open icon set and 3 uses the lock set, each picked by
        // rank 0 to 2. For example, networkType 3 with rank 1 shows ic_lock_02. Any other type or
        // rank leaves the image from the row's previous bind in place.
        switch (item.networkType) {
            case 0:
            case 1:
            case 2:
                switch (item.rank) {
                    case 0:
                        mLeftIconImg.setImageResource(R.mipmap.icon_wifi_open_1);
                        break;
                    case 1:
                        mLeftIconImg.setImageResource(R.mipmap.icon_wifi_open_2);
                        break;
                    case 2:
                        mLeftIconImg.setImageResource(R.mipmap.icon_wifi_open_3);
                        break;
                }

                break;
            case 3:
                switch (item.rank) {
                    case 0:
                        mLeftIconImg.setImageResource(R.mipmap.ic_lock_01);
                        break;
                    case 1:
                        mLeftIconImg.setImageResource(R.mipmap.ic_lock_02);
                        break;
                    case 2:
                        mLeftIconImg.setImageResource(R.mipmap.ic_lock_03);
                        break;
                }
                break;
        }


        // Both branches set the spinner and status visibility, so a recycled row does not keep the
        // state of the item it showed before. When the row is not connecting, only networkType 1
        // gets the saved label.
        if (item.connectState == 2) {  // 正在连接
            mProgressBar.setVisibility(View.VISIBLE);
            mStatusText.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
            if (item.networkType == 1) {
                mStatusText.setVisibility(View.VISIBLE);
                mStatusText.setText("已保存");
            } else {
                mStatusText.setVisibility(View.INVISIBLE);
            }
        }

        // The hint is hidden on every bind, whatever the item.
        mHintText.setVisibility(View.GONE);
        mWifiNameText.setText(item.ssid);
    }

    @OnClick(R.id.layout_item)
    void onClickItem() {
        // The password dialog opens only when no connection is in progress. Otherwise connect is
        // called at once with a null password and no dialog is shown.
        if (item.networkType == 3) {    // 需要密码的wifi，输入框
            if (!host.fragment.connecting) {
                final WifiPasswordInputDialog dialog = new WifiPasswordInputDialog(context);
                dialog.setLoginTitle(item.ssid)
                        .setInputListener(new WifiPasswordInputDialog.PasswordInputListener() {
                            @Override
                            public void onInput(String password) {
                                // Setting connectState to 2 on the shared item makes a later
                                // bindItem of the same item show the spinner again.
                                dialog.dismiss();
                                mStatusText.setVisibility(View.GONE);
                                item.connectState = 2;
                                connector.showLoading(mProgressBar, host.loadingHeight);
                                connector.connect(item.ssid, password);
                            }
                        }).show();
                // The soft keyboard is requested right after show(), so the user can type into the
                // dialog at once.
                InputUtils.showSoftInput(context);
            } else {
                connector.connect(item.ssid, null);
            }

            EventStat.report(context, "CLICK_MAIN_NEARBY");

        } else {            // 直接连接
            // While another connection is running the loading display is not started, but connect
            // below is still called.
            if (!host.fragment.connecting) {
                mStatusText.setVisibility(View.GONE);
                item.connectState = 2;
                connector.showLoading(mProgressBar, host.loadingHeight);
            }
            connector.connect(item.ssid, null);

            // networkType 3 never reaches this branch. Types 0 to 2 report one of two event names,
            // and any other type reports nothing.
            if (item.networkType == 2) {
                EventStat.report(context, "CLICK_MAIN_OPEN_WIFI");
            } else if (item.networkType == 0 || item.networkType == 1) {
                EventStat.report(context, "CLICK_MAIN_FREE_WIFI");
            }
        }
    }

}
