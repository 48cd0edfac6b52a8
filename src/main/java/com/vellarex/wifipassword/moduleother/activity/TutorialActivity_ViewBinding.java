/*
 * Binds TutorialActivity's web view and error layout. The error layout serves both as a field and
 * as a debounced click target that calls onClick. unbind nulls both fields and detaches the
 * listener, and it may succeed only once.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;
import com.valvivia.lib.widget.ProgressWebView;

public class TutorialActivity_ViewBinding<T extends TutorialActivity> implements Unbinder {
    protected T target;

    private View netErrorLayoutView;

    public TutorialActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", ProgressWebView.class);
        View view;
        // A single lookup serves both the mNetErrorLayout field and the click binding, so both
        // refer to the same view.
        view = Utils.findRequiredView(source, R.id.layout_net_error, "field 'mNetErrorLayout' and method 'onClick'");
        target.mNetErrorLayout = view;
        netErrorLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so calling it again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebview = null;
        target.mNetErrorLayout = null;

        // Detaching the listener drops its hold on target, so the destroyed activity is no longer
        // referenced through the view.
        netErrorLayoutView.setOnClickListener(null);
        netErrorLayoutView = null;


        this.target = null;
    }
}
