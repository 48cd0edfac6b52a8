/*
 * Fills a text-only article row. bindData casts the item to ArticleInfo and setNews writes the
 * title, source, relative publish time and comment count into the four views that
 * TextNewHolder_ViewBinding injects. Absent values produce empty text, so a recycled row shows no
 * stale data.
 */
package com.valvivia.lib.modulemain.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.ArticleAdapter;
import unnamed.ArticleInfo;
import unnamed.GenericViewHolder;
import unnamed.R2;
import unnamed.TimeFormatUtil;

public class TextNewHolder extends GenericViewHolder {

    @BindView(R2.id.text_title)
    TextView mTitleText;
    @BindView(R2.id.text_src)
    TextView mSrcText;
    @BindView(R2.id.text_time)
    TextView mTimeText;
    @BindView(R2.id.text_comment)
    TextView mCommentText;

    private ArticleInfo news;

    @Override
    public void bindData(Object data) {
        setNews((ArticleInfo) data);
    }

    public TextNewHolder(Context context, ArticleAdapter adapter, ViewGroup group, View view, int viewType) {
        super(context, adapter, group, view, viewType);
    }

    @Override
    protected void initViews() {

    }

    public void setNews(ArticleInfo news) {
        this.news = news;
        mTitleText.setText(news.title);
        // An empty or null source clears the field rather than leaving the previous article's
        // source.
        if (!TextUtils.isEmpty(this.news.source)) {
            mSrcText.setText(this.news.source);
        } else {
            mSrcText.setText("");
        }
        // Only a positive publish time is formatted, relative to the current clock. Zero, a
        // negative time or an empty formatted string gives blank text.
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
