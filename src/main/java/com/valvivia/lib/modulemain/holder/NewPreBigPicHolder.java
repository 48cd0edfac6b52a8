/*
 * Fills a large-picture article row from an ArticleInfo. The constructor takes the image loader
 * from the adapter. bindData casts the item and hands it to setNews, which sets the title, big
 * image, play-icon visibility, source, relative time and comment count in that order. Each text
 * field falls back to an empty string, and the image to no drawable, so a recycled row never keeps
 * the previous article's values. NewPreBigPicHolder_ViewBinding injects the views before any of
 * this runs.
 */
package com.valvivia.lib.modulemain.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.ArticleAdapter;
import unnamed.ArticleController;
import unnamed.ArticleInfo;
import unnamed.GenericViewHolder;
import unnamed.R2;
import unnamed.TimeFormatUtil;

public class NewPreBigPicHolder extends GenericViewHolder {

    @BindView(R2.id.text_title)
    TextView mTitleText;
    @BindView(R2.id.img_big)
    ImageView mBigImg;
    @BindView(R2.id.img_video_play)
    ImageView mVideoPlayImg;
    @BindView(R2.id.text_src)
    TextView mSrcText;
    @BindView(R2.id.text_time)
    TextView mTimeText;
    @BindView(R2.id.text_comment)
    TextView mCommentText;

    private ArticleInfo news;
    private ArticleController imageLoader;

    @Override
    public void bindData(Object data) {
        setNews((ArticleInfo) data);
    }

    public NewPreBigPicHolder(Context context, ArticleAdapter adapter, ViewGroup group, View view, int viewType) {
        super(context, adapter, group, view, viewType);

        // The image loader comes from the adapter once, so adapter must be non-null when the holder is
        // built.
        imageLoader = adapter.getArticleController();
    }

    @Override
    protected void initViews() {

    }

    public void setNews(ArticleInfo news) {
        this.news = news;
        mTitleText.setText(news.title);
        // With an empty or null URL, the image view is cleared.
        if (!TextUtils.isEmpty(this.news.bigImageUrl)) {
            imageLoader.displayBigImage(mBigImg,this.news.bigImageUrl);
        } else {
            mBigImg.setImageDrawable(null);
        }
        // Type 4 hides the play icon with GONE, so it takes no space; every other type value shows
        // it.
        if (this.news.type == 4) {
            mVideoPlayImg.setVisibility(View.GONE);
        }else{
            mVideoPlayImg.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.news.source)) {
            mSrcText.setText(this.news.source);
        } else {
            mSrcText.setText("");
        }
        // A publish time of zero or below shows no time. A positive one is formatted relative to
        // the current clock, and an empty formatted result also blanks the field.
        if(this.news.publishTime> 0){
            String relativeTimeSpanString = TimeFormatUtil.formatRelativeTime(this.news.publishTime,System.currentTimeMillis());
            if (TextUtils.isEmpty(relativeTimeSpanString)) {
                mTimeText.setText("");
            } else {
                mTimeText.setText(relativeTimeSpanString);
            }
        }else{
            mTimeText.setText("");
        }
        if(this.news.commentCount>0){
            // The count is followed by a fixed suffix, e.g. 12 shows as "12" plus that suffix;
            // zero or a negative count leaves the field empty.
            mCommentText.setText(this.news.commentCount+"评");
        }else{
            mCommentText.setText("");
        }
    }
}
