/*
 * Fills a one-picture article row whose source, time and comment texts go into one of two info
 * rows, chosen by how many lines the title needs. setNews stores the article, sets the title and
 * image, then runs updateInfoLayout immediately and once more from a self-removing global layout
 * listener, after the title has been measured. updateInfoLayout shows one row, hides the other
 * with GONE, and fills only the visible one from the stored news field.
 * OnePicNewHolder_ViewBinding injects all ten views.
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

// 一张图的新闻
public class OnePicNewHolder extends GenericViewHolder {

    @BindView(R2.id.text_title)
    TextView mTitleText;
    @BindView(R2.id.img_new_pic)
    ImageView mNewImg;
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

    public OnePicNewHolder(Context context, ArticleAdapter adapter, ViewGroup group, View view, int viewType) {
        super(context, adapter, group, view, viewType);
        // The image loader is read from the adapter once, so the adapter must be non-null when
        // this constructor runs.
        imageLoader = adapter.getArticleController();
    }

    @Override
    protected void initViews() {

    }

    public void setNews(ArticleInfo news) {
        this.news = news;
        mTitleText.setText(news.title);
        // The image view is cleared when the URL is empty or null.
        if (!TextUtils.isEmpty(this.news.imageUrl)) {
            imageLoader.displayImage(mNewImg,this.news.imageUrl);
        } else {
            mNewImg.setImageDrawable(null);
        }
        // The listener is added on every bind and removes itself the first time it fires. The
        // final row choice then uses the measured line count.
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
        // Before the title's first layout getLineCount returns 0, so the immediate call lands in
        // this branch. For example, a title that later measures 3 lines moves the texts to the
        // other row when the listener fires.
        if(mTitleText.getLineCount()<=2){
            mNewInfoLayout.setVisibility(View.GONE);
            mNewInfoLayout1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.news.source)) {
                mSrcText1.setText(this.news.source);
            } else {
                mSrcText1.setText("");
            }
            if(this.news.publishTime> 0){
                // A publish time above zero is shown relative to the current clock. Zero, a
                // negative time or an empty formatted string leaves the field blank.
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
            // Three or more lines show mNewInfoLayout and write into mSrcText, mTimeText and
            // mCommentText, leaving the "1" views untouched.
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

    /**
     * Passes null for context, adapter, views and view type and skips the adapter lookup.
     * imageLoader therefore stays null, and such an instance cannot display a non-empty image URL.
     */
    protected OnePicNewHolder() {
        super(null, null, null, null, 0);
    }
}
