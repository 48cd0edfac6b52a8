/*
 * Fills a three-picture article row. The constructor takes the image loader from the adapter.
 * bindData casts the item to ArticleInfo and setNews writes the title, up to three images, source,
 * relative time and comment count. Text fields fall back to an empty string when their value is
 * absent.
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

public class PicsNewHolder extends GenericViewHolder {

    @BindView(R2.id.text_title)
    TextView mTitleText;
    @BindView(R2.id.img_pics_1)
    ImageView mNewImg1;
    @BindView(R2.id.img_pics_2)
    ImageView mNewImg2;
    @BindView(R2.id.img_pics_3)
    ImageView mNewImg3;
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

    public PicsNewHolder(Context context, ArticleAdapter adapter, ViewGroup group, View view, int viewType) {
        super(context, adapter, group, view, viewType);
        // The loader comes from the adapter, so adapter must be non-null.
        imageLoader = adapter.getArticleController();
    }

    @Override
    protected void initViews() {

    }

    public void setNews(ArticleInfo news) {
        this.news = news;
        mTitleText.setText(news.title);
        // Images load only when the list holds exactly three URLs, each going to the view with the
        // same position. With a null list or any other size, the three image views are not touched
        // in this call.
        if (this.news.imageUrls != null && this.news.imageUrls.size() == 3) {
            imageLoader.displayImage(mNewImg1,this.news.imageUrls.get(0));
            imageLoader.displayImage(mNewImg2,this.news.imageUrls.get(1));
            imageLoader.displayImage(mNewImg3,this.news.imageUrls.get(2));
        }
        if (!TextUtils.isEmpty(this.news.source)) {
            mSrcText.setText(this.news.source);
        } else {
            mSrcText.setText("");
        }
        // A positive publish time is formatted relative to now. Zero, negative or an empty
        // formatted result shows nothing.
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
