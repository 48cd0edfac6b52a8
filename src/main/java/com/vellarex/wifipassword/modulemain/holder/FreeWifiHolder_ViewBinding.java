/*
 * Wires FreeWifiHolder to its inflated row. The constructor finds each required view by id, stores
 * it in the holder's matching field, and routes taps on layout_item to onClickItem through a
 * debouncing listener. unbind reverses all of this and may be called only once.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class FreeWifiHolder_ViewBinding<T extends FreeWifiHolder> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of clearing twice.
   */
  protected T target;

  private View itemLayoutView;

  public FreeWifiHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLeftIconImg = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'mLeftIconImg'", ImageView.class);
    target.mWifiNameText = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'mWifiNameText'", TextView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mHintText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mStatusText'", TextView.class);
    // Kept in a field so that unbind can remove the click listener set on it here.
    view = Utils.findRequiredView(source, R.id.layout_item, "method 'onClickItem'");
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's view fields and the click listener lets the row views be released
    // without any link back to the holder.
    target.mLeftIconImg = null;
    target.mWifiNameText = null;
    target.mHintText = null;
    target.mProgressBar = null;
    target.mStatusText = null;

    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
