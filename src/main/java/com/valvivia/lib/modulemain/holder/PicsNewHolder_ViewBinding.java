/*
 * Connects a PicsNewHolder to its layout. The constructor finds the title, three image views and
 * three info texts by id, type-checked, and stores them in the holder. unbind nulls all seven
 * fields and the target.
 */
package com.valvivia.lib.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class PicsNewHolder_ViewBinding<T extends PicsNewHolder> implements Unbinder {
  protected T target;

  public PicsNewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs, so a layout without all
    // three image slots fails when the binding is created.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNewImg1 = Utils.findRequiredViewAsType(source, R.id.img_pics_1, "field 'mNewImg1'", ImageView.class);
    target.mNewImg2 = Utils.findRequiredViewAsType(source, R.id.img_pics_2, "field 'mNewImg2'", ImageView.class);
    target.mNewImg3 = Utils.findRequiredViewAsType(source, R.id.img_pics_3, "field 'mNewImg3'", ImageView.class);
    target.mSrcText = Utils.findRequiredViewAsType(source, R.id.text_src, "field 'mSrcText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mCommentText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after a successful unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mNewImg1 = null;
    target.mNewImg2 = null;
    target.mNewImg3 = null;
    target.mSrcText = null;
    target.mTimeText = null;
    target.mCommentText = null;

    this.target = null;
  }
}
