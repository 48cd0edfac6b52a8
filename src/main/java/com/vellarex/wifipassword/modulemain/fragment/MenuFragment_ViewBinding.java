/*
 * Wires MenuFragment's views. It assigns the two view fields and attaches one click listener to
 * each of the six menu views, all calling slidingMenuOnClick with the clicked view. The clicked
 * views are kept in fields so unbind can detach their listeners before dropping every reference.
 */
package com.vellarex.wifipassword.modulemain.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.wifipassword.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  protected T target;

  private View textHistoryPwdView;

  private View textCommentView;

  private View textAboutView;

  private View textFallbackView;

  private View textUpdateView;

  private View layoutUpdateView;

  /**
   * target is final because each anonymous listener below calls back into it.
   */
  public MenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing from source, and
    // the latter also throws when the view has a different type.
    target.mTopItemLL = Utils.findRequiredViewAsType(source, R.id.ll_top_item, "field 'mTopItemLL'", LinearLayout.class);
    target.mUpdatePointImg = Utils.findRequiredViewAsType(source, R.id.img_update_point, "field 'mUpdatePointImg'", ImageView.class);
    textHistoryPwdView = Utils.findRequiredView(source, R.id.text_history_pwd, "method 'slidingMenuOnClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled and re-enabled on the main thread. Its flag is shared by all such listeners, so
    // quick taps on different entries are dropped as well.
    textHistoryPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.slidingMenuOnClick(view);
      }
    });
    textCommentView = Utils.findRequiredView(source, R.id.text_comment, "method 'slidingMenuOnClick'");
    textCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.slidingMenuOnClick(view);
      }
    });
    textAboutView = Utils.findRequiredView(source, R.id.text_about, "method 'slidingMenuOnClick'");
    textAboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.slidingMenuOnClick(view);
      }
    });
    textFallbackView = Utils.findRequiredView(source, R.id.text_fallback, "method 'slidingMenuOnClick'");
    textFallbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.slidingMenuOnClick(view);
      }
    });
    textUpdateView = Utils.findRequiredView(source, R.id.text_update, "method 'slidingMenuOnClick'");
    textUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.slidingMenuOnClick(view);
      }
    });
    layoutUpdateView = Utils.findRequiredView(source, R.id.layout_update, "method 'slidingMenuOnClick'");
    layoutUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.slidingMenuOnClick(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopItemLL = null;
    target.mUpdatePointImg = null;

    // Each listener captures target, so detaching them stops the views from keeping the fragment
    // reachable after unbind.
    textHistoryPwdView.setOnClickListener(null);
    textHistoryPwdView = null;
    textCommentView.setOnClickListener(null);
    textCommentView = null;
    textAboutView.setOnClickListener(null);
    textAboutView = null;
    textFallbackView.setOnClickListener(null);
    textFallbackView = null;
    textUpdateView.setOnClickListener(null);
    textUpdateView = null;
    layoutUpdateView.setOnClickListener(null);
    layoutUpdateView = null;

    this.target = null;
  }
}
