/*
 * Binds AboutActivity's views to a source view. The constructor looks up the version text view and
 * stores it in the target, then looks up the protocol view and attaches a debounced listener that
 * calls userProtocal. unbind reverses both steps and may succeed only once.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View userProtocalView;

    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mVersionNameText = Utils.findRequiredViewAsType(source, R.id.text_version_name, "field 'mVersionNameText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.text_user_protocal, "method 'userProtocal'");
        userProtocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userProtocal();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVersionNameText = null;

        // Removing the listener drops the anonymous listener's reference to target.
        userProtocalView.setOnClickListener(null);
        userProtocalView = null;


        this.target = null;
    }
}
