/*
 * Fills a small-picture article row. The row has two alternative info rows, and the title's line
 * count picks which one shows the source, time and comment texts. setNews sets the title, image
 * and play icon, then calls updateInfoLayout at once and again from a one-shot global layout
 * listener, because the line count is only accurate after the title has been laid out.
 * updateInfoLayout makes one info row visible and the other GONE, and writes texts only into the
 * visible one; the hidden row keeps whatever it held. The news field carries the article from
 * setNews to those later calls.
 */
package com.valvivia.lib.modulemain.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.ArticleAdapter;
import unnamed.ArticleController;
import unnamed.ArticleInfo;
import unnamed.GenericViewHolder;
import unnamed.R2;
import unnamed.TimeFormatUtil;

public class NewPreSmallPicHolder extends GenericViewHolder {

    @BindView(R2.id.text_title)
    TextView mTitleText;
    @BindView(R2.id.img_new_pic)
    ImageView mNewImg;
    @BindView(R2.id.img_video_play)
    ImageView mVideoPlayImg;
    @BindView(R2.id.layout_new_info)
    ViewGroup mNewInfoLayout;
    @BindView(R2.id.text_src)
    TextView mSrcText;
    @BindView(R2.id.text_time)
    TextView mTimeText;
    @BindView(R2.id.text_comment)
    TextView mCommentText;
    @BindView(R2.id.layout_new_info1)
    ViewGroup mNewInfoLayout1;
    @BindView(R2.id.text_src1)
    TextView mSrcText1;
    @BindView(R2.id.text_time1)
    TextView mTimeText1;
    @BindView(R2.id.text_comment1)
    TextView mCommentText1;

    private ArticleInfo news;
    private ArticleController imageLoader;

    @Override
    public void bindData(Object data) {
        setNews((ArticleInfo) data);
    }

    public NewPreSmallPicHolder(Context context, ArticleAdapter adapter, ViewGroup group, View view, int viewType) {
        super(context, adapter, group, view, viewType);

        // The loader comes from the adapter, so adapter must be non-null at construction.
        imageLoader = adapter.getArticleController();
    }

    @Override
    protected void initViews() {

    }

    public void setNews(ArticleInfo news) {
        this.news = news;
        mTitleText.setText(news.title);
        // With no image URL, the image view is cleared.
        if (!TextUtils.isEmpty(this.news.imageUrl)) {
            imageLoader.displayImage(mNewImg,this.news.imageUrl);
        } else {
            mNewImg.setImageDrawable(null);
        }
        // Only type 2 shows the play icon. Other types make it INVISIBLE, so it still keeps its
        // space in the layout.
        if (this.news.type == 2) {
            mVideoPlayImg.setVisibility(View.VISIBLE);
        }else{
            mVideoPlayImg.setVisibility(View.INVISIBLE);
        }

        // A new listener is registered on every bind, and it removes itself on its first callback.
        mTitleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Once per bind: the texts set below lay the row out again.
                mTitleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateInfoLayout();
            }
        });
        // A bind whose texts cause no layout pass fills the row now, from the current line count.
        updateInfoLayout();
    }

    // Short titles show the info row beside the picture, longer ones below it.
    private void updateInfoLayout(){
        // TextView.getLineCount returns 0 before the title has a layout, so the immediate call on
        // a fresh row takes this two-lines-or-fewer branch. For example, a title that wraps to 3
        // lines is switched to the other info row when the listener runs.
        if(mTitleText.getLineCount()<=2){
            mNewInfoLayout.setVisibility(View.GONE);
            mNewInfoLayout1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.news.source)) {
                mSrcText1.setText(this.news.source);
            } else {
                mSrcText1.setText("");
            }
            if(this.news.publishTime> 0){
                // Same rule as the other row: a positive publish time is formatted relative to
                // now, and a zero, negative or empty result blanks the field.
                String relativeTimeSpanString = TimeFormatUtil.formatRelativeTime(this.news.publishTime,System.currentTimeMillis());
                if (TextUtils.isEmpty(relativeTimeSpanString)) {
                    mTimeText1.setText("");
                } else {
                    mTimeText1.setText(relativeTimeSpanString);
                }
            }else{
                mTimeText1.setText("");
            }
            if(this.news.commentCount>0){
                mCommentText1.setText(this.news.commentCount+"评");
            }else{
                mCommentText1.setText("");
            }
        }else{
            // Three or more title lines swap the rows. mNewInfoLayout becomes visible and
            // mSrcText, mTimeText and mCommentText receive the texts instead of the "1" set.
            mNewInfoLayout.setVisibility(View.VISIBLE);
            mNewInfoLayout1.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(this.news.source)) {
                mSrcText.setText(this.news.source);
            } else {
                mSrcText.setText("");
            }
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
                mCommentText.setText(this.news.commentCount+"评");
            }else{
                mCommentText.setText("");
            }
        }
    }
}
