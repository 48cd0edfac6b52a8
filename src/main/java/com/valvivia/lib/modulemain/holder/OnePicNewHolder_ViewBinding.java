/*
 * Connects a OnePicNewHolder to its layout. The constructor resolves ten views by id, each
 * type-checked, and assigns them to the holder's fields. unbind clears all of them and the target
 * reference.
 */
package com.valvivia.lib.modulemain.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class OnePicNewHolder_ViewBinding<T extends OnePicNewHolder> implements Unbinder {
  protected T target;

  public OnePicNewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Any missing id or mismatched view type throws here. The layout must hold both info rows and
    // all six of their text views.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNewImg = Utils.findRequiredViewAsType(source, R.id.img_new_pic, "field 'mNewImg'", ImageView.class);
    target.mNewInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_new_info, "field 'mNewInfoLayout'", ViewGroup.class);
    target.mSrcText = Utils.findRequiredViewAsType(source, R.id.text_src, "field 'mSrcText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mCommentText'", TextView.class);
    // The second info row and its texts are bound alongside the first, so updateInfoLayout can
    // switch between them by visibility alone.
    target.mNewInfoLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_new_info1, "field 'mNewInfoLayout1'", ViewGroup.class);
    target.mSrcText1 = Utils.findRequiredViewAsType(source, R.id.text_src1, "field 'mSrcText1'", TextView.class);
    target.mTimeText1 = Utils.findRequiredViewAsType(source, R.id.text_time1, "field 'mTimeText1'", TextView.class);
    target.mCommentText1 = Utils.findRequiredViewAsType(source, R.id.text_comment1, "field 'mCommentText1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mNewImg = null;
    target.mNewInfoLayout = null;
    target.mSrcText = null;
    target.mTimeText = null;
    target.mCommentText = null;
    target.mNewInfoLayout1 = null;
    target.mSrcText1 = null;
    target.mTimeText1 = null;
    target.mCommentText1 = null;

    this.target = null;
  }
}
