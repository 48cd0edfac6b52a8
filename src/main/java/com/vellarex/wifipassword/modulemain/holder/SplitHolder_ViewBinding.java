/*
 * Binds the title TextView and the right-hand TextView, which is both a field and the click source
 * for onClickMoreFreeWifi. unbind clears both fields and detaches the listener. A second unbind
 * throws.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class SplitHolder_ViewBinding<T extends SplitHolder> implements Unbinder {
    protected T target;
    private View rightTextView;

    public SplitHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        View view;
        // A single lookup serves both the field and the click; castView then checks that the view
        // really is a TextView.
        view = Utils.findRequiredView(source, R.id.text_right, "field 'mRightText' and method 'onClickMoreFreeWifi'");
        target.mRightText = Utils.castView(view, R.id.text_right, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreFreeWifi();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mRightText = null;

        // Removing the listener drops the captured holder reference held by the anonymous
        // listener.
        rightTextView.setOnClickListener(null);
        rightTextView = null;

        this.target = null;
    }
}
