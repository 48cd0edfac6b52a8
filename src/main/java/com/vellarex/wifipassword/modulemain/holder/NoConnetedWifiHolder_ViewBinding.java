/*
 * Looks up the title and hint TextViews by id and stores them in the holder; unbind nulls them
 * again. No listeners are involved.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class NoConnetedWifiHolder_ViewBinding<T extends NoConnetedWifiHolder> implements Unbinder {
    protected T target;

    public NoConnetedWifiHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups are required and throw if the id is missing or the view is not a TextView.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mHintText = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mHintText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end makes the binding single-use; a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mHintText = null;

        this.target = null;
    }
}
