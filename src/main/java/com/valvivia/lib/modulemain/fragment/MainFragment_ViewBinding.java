/*
 * Binds MainFragment's annotated view fields to views found under the given root and routes clicks
 * on the add-channel view to onAdd; unbind undoes both and may run only once.
 */
package com.valvivia.lib.modulemain.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivia.lib.widget.indicator.NewIndicator;

import unnamed.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  private View addChannelView;

  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout lacking
    // any of these views fails here rather than later.
    target.mChannleLayout = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mChannleLayout'", ViewGroup.class);
    target.mDivideView = Utils.findRequiredView(source, R.id.line, "field 'mDivideView'");
    target.mNewIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mNewIndicator'", NewIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_add_channel, "method 'onAdd'");
    // Kept so unbind can take the listener off again.
    addChannelView = view;
    // The debouncing listener drops a second tap that arrives before the first tap's handling has
    // cleared, so a quick double tap does not launch the channel manager twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAdd(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChannleLayout = null;
    target.mDivideView = null;
    target.mNewIndicator = null;
    target.mViewPager = null;

    addChannelView.setOnClickListener(null);
    addChannelView = null;

    this.target = null;
  }
}
