/*
 * Connects HistoryWifiPwdChooserHolder to its views. Five required views are looked up and
 * assigned to the holder's fields. The row is wired to onClickLayout, and the copy button and the
 * two share buttons are wired to onRippleClick, which receives the tapped view so the holder can
 * switch on its id. Every listener is a debouncing one, and unbind clears the fields, detaches all
 * four listeners and refuses to run twice.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.vellarex.wifipassword.R;

public class HistoryWifiPwdChooserHolder_ViewBinding<T extends HistoryWifiPwdChooserHolder> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener. The local
   * variable view is reused for every lookup.
   */
  private View itemLayoutView;

  private View copyLayoutView;

  private View wechatLayoutView;

  private View qqLayoutView;

  public HistoryWifiPwdChooserHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field in its message, if the id is absent
    // or the view has another type, so the layout must contain all five views.
    target.mWifiNameText = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'mWifiNameText'", TextView.class);
    target.mWifiPwdText = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mWifiPwdText'", TextView.class);
    target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableLayout'", ExpandableLinearLayout.class);
    target.mEnterImg = Utils.findRequiredViewAsType(source, R.id.img_enter, "field 'mEnterImg'", ImageView.class);
    target.mLeftIconImg = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'mLeftIconImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_item, "method 'onClickLayout'");
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_copy, "method 'onRippleClick'");
    copyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, here layout_copy, so onRippleClick takes its copy branch.
        target.onRippleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_wechat, "method 'onRippleClick'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRippleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq, "method 'onRippleClick'");
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRippleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first means a second call fails at the check above, before any field below
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiNameText = null;
    target.mWifiPwdText = null;
    target.mExpandableLayout = null;
    target.mEnterImg = null;
    target.mLeftIconImg = null;

    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
    copyLayoutView.setOnClickListener(null);
    copyLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
  }
}
