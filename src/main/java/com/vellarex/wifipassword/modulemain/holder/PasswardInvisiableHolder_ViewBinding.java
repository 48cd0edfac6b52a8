/*
 * Looks up the seven views of the row that hides the password and stores them in the holder's
 * fields. unbind nulls the same seven fields. No click listeners are set, so unbind has nothing to
 * detach.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class PasswardInvisiableHolder_ViewBinding<T extends PasswardInvisiableHolder> implements Unbinder {
    protected T target;

    public PasswardInvisiableHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or wrong view type throws with the quoted field
        // name.
        target.mLeftIconImg = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'mLeftIconImg'", ImageView.class);
        target.mWifiNameText = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'mWifiNameText'", TextView.class);
        target.mWifiPwdHint = Utils.findRequiredViewAsType(source, R.id.text_pwd_hint, "field 'mWifiPwdHint'", TextView.class);
        target.mMaoHaoText = Utils.findRequiredViewAsType(source, R.id.text_maohao, "field 'mMaoHaoText'", TextView.class);
        target.mPwdImg = Utils.findRequiredViewAsType(source, R.id.img_pwd, "field 'mPwdImg'", ImageView.class);
        target.mPwdText = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mPwdText'", TextView.class);
        // The text_status view is stored in mConnectedText.
        target.mConnectedText = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mConnectedText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLeftIconImg = null;
        target.mWifiNameText = null;
        target.mWifiPwdHint = null;
        target.mMaoHaoText = null;
        target.mPwdImg = null;
        target.mPwdText = null;
        target.mConnectedText = null;

        // Dropping target releases the holder; this binding cannot be reused afterwards.
        this.target = null;
    }
}
