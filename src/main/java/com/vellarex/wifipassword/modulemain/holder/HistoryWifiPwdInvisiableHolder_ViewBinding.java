/*
 * Looks up the six required views of HistoryWifiPwdInvisiableHolder's row and stores them in the
 * holder's fields. The row has no click bindings, so unbind only clears the target and those
 * fields.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class HistoryWifiPwdInvisiableHolder_ViewBinding<T extends HistoryWifiPwdInvisiableHolder> implements Unbinder {
  /**
   * Set to null by unbind, so a repeated unbind throws IllegalStateException.
   */
  protected T target;

  public HistoryWifiPwdInvisiableHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mLeftIconImg = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'mLeftIconImg'", ImageView.class);
    target.mWifiNameText = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'mWifiNameText'", TextView.class);
    target.mWifiPwdHint = Utils.findRequiredViewAsType(source, R.id.text_pwd_hint, "field 'mWifiPwdHint'", TextView.class);
    target.mMaoHaoText = Utils.findRequiredViewAsType(source, R.id.text_maohao, "field 'mMaoHaoText'", TextView.class);
    target.mPwdImg = Utils.findRequiredViewAsType(source, R.id.img_pwd, "field 'mPwdImg'", ImageView.class);
    target.mPwdText = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mPwdText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIconImg = null;
    target.mWifiNameText = null;
    target.mWifiPwdHint = null;
    target.mMaoHaoText = null;
    target.mPwdImg = null;
    target.mPwdText = null;
  }
}
