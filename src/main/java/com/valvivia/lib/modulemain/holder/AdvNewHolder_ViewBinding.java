/*
 * Connects an AdvNewHolder to its inflated layout. The constructor looks up the title view by id
 * and stores it in the holder, and unbind clears that field and drops the target.
 */
package com.valvivia.lib.modulemain.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class AdvNewHolder_ViewBinding<T extends AdvNewHolder> implements Unbinder {
  protected T target;

  public AdvNewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a TextView, so a wrong layout
    // fails here rather than in setNews.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;

    this.target = null;
  }
}
