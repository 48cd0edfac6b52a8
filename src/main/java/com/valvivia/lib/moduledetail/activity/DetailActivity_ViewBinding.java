package com.valvivia.lib.moduledetail.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivia.lib.widget.ProgressWebView;

import unnamed.R;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
    protected T target;

    public DetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is missing or not a ProgressWebView. The string names the field in
        // that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mWebView = null;

        this.target = null;
    }
}
