/*
 * Connects a NewPreBigPicHolder to its layout. The constructor finds six views by id, each checked
 * for its expected type, and writes them into the holder's fields. unbind sets every one of them
 * back to null and drops the target.
 */
package com.valvivia.lib.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class NewPreBigPicHolder_ViewBinding<T extends NewPreBigPicHolder> implements Unbinder {
  protected T target;

  public NewPreBigPicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type. A layout lacking any one
    // of these six views therefore fails when the binding is built, not later during setNews.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mBigImg = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'mBigImg'", ImageView.class);
    target.mVideoPlayImg = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'mVideoPlayImg'", ImageView.class);
    target.mSrcText = Utils.findRequiredViewAsType(source, R.id.text_src, "field 'mSrcText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mCommentText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mBigImg = null;
    target.mVideoPlayImg = null;
    target.mSrcText = null;
    target.mTimeText = null;
    target.mCommentText = null;

    this.target = null;
  }
}
