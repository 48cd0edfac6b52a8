/*
 * List row whose only behaviour is a button that asks the adapter's callback for more free
 * networks and then logs a click event.
 */
package com.vellarex.wifipassword.modulemain.holder;

import butterknife.OnClick;

import com.vellarex.wifipassword.R;

import unnamed.ViewHolderBase;
import unnamed.NearWifiAdapter;
import unnamed.WifiFilterListener;
import unnamed.EventStat;

public class MoreFreeWifiHolder extends ViewHolderBase {
    public WifiFilterListener presenter;

    public MoreFreeWifiHolder(NearWifiAdapter adapter){
        // The callback is read from the adapter once, so the adapter must be non-null and already
        // hold its callback at construction.
        presenter = adapter.callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_more_free_wifi;
    }

    @Override
    protected void onViewReady() {

    }

    @OnClick(R.id.btn_get_more)
    void getMoreFreeWifi(){
        presenter.getFreeWifi();
        EventStat.onEvent(context,"CLICK_MAIN_MORE_WIFI");
    }
}
