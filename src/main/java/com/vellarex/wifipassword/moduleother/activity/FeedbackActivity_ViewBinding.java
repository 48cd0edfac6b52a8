/*
 * Binds FeedbackActivity's two edit fields. The constructor looks up both by id and stores them in
 * the target's fields, and unbind nulls them. There are no listeners to detach.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    public FeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mContactEdt = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'mContactEdt'", EditText.class);
        target.mFeedbackEdt = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'mFeedbackEdt'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContactEdt = null;
        target.mFeedbackEdt = null;


        this.target = null;
    }
}
