/*
 * Attaches a debounced click listener to btn_get_more that calls the holder's getMoreFreeWifi, and
 * detaches it in unbind. No holder fields are assigned, because the holder declares no bound
 * views. The button is kept privately only so unbind can reach it.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class MoreFreeWifiHolder_ViewBinding<T extends MoreFreeWifiHolder> implements Unbinder {
    protected T target;
    private View moreView;

    public MoreFreeWifiHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_get_more, "method 'getMoreFreeWifi'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getMoreFreeWifi();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so any later call throws here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Detaching the listener drops the anonymous class's captured reference to the holder.
        moreView.setOnClickListener(null);
        moreView = null;

        this.target = null;
    }
}
