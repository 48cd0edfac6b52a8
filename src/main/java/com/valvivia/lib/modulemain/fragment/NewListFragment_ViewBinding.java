/*
 * Binds NewListFragment's RecyclerView field from the given root view and clears it again on
 * unbind, which may run only once.
 */
package com.valvivia.lib.modulemain.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class NewListFragment_ViewBinding<T extends NewListFragment> implements Unbinder {
  protected T target;

  public NewListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if swipe_target is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
