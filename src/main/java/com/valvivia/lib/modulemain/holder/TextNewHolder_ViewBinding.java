/*
 * Connects a TextNewHolder to its layout. The constructor finds its four text views by id and type
 * and stores them in the holder, and unbind nulls them and the target.
 */
package com.valvivia.lib.modulemain.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class TextNewHolder_ViewBinding<T extends TextNewHolder> implements Unbinder {
  protected T target;

  public TextNewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mSrcText = Utils.findRequiredViewAsType(source, R.id.text_src, "field 'mSrcText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mCommentText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears the target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mSrcText = null;
    target.mTimeText = null;
    target.mCommentText = null;

    this.target = null;
  }
}
