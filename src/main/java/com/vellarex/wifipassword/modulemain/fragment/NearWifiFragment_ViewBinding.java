/*
 * Binds NearWifiFragment's three view fields by looking up each id in the given source view, and a
 * required view that is missing makes the lookup fail. unbind sets those fields back to null and
 * forgets the target, so the fragment's null checks then treat its views as gone.
 */
package com.vellarex.wifipassword.modulemain.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.vellarex.wifipassword.R;

public class NearWifiFragment_ViewBinding<T extends NearWifiFragment> implements Unbinder {

  protected T target;

  public NearWifiFragment_ViewBinding(T target, View source) {
    this.target = target;
    target.mSwipeMenuListView =
        Utils.findRequiredViewAsType(
            source, R.id.swipe_target, "field 'mSwipeMenuListView'", ListView.class);
    target.mSwipeToLoadLayout =
        Utils.findRequiredViewAsType(
            source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mLoadingProgressLayout =
        Utils.findRequiredView(source, R.id.progressbar_layout, "field 'mLoadingProgressLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeMenuListView = null;
    target.mSwipeToLoadLayout = null;
    target.mLoadingProgressLayout = null;

    this.target = null;
  }
}
