/*
 * Shows an advertisement article row. bindData casts the bound item to ArticleInfo and passes it
 * to setNews, which keeps it and writes its title, after a fixed prefix, into the single title
 * view that AdvNewHolder_ViewBinding injects.
 */
package com.valvivia.lib.modulemain.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.ArticleAdapter;
import unnamed.ArticleInfo;
import unnamed.GenericViewHolder;
import unnamed.R2;

public class AdvNewHolder extends GenericViewHolder {

    @BindView(R2.id.text_title)
    TextView mTitleText;

    private ArticleInfo news;

    @Override
    public void bindData(Object data) {
        // The cast throws ClassCastException if the adapter hands this holder any item that is not
        // an ArticleInfo.
        setNews((ArticleInfo) data);
    }

    public AdvNewHolder(Context context, ArticleAdapter adapter, ViewGroup group, View view, int viewType) {
        super(context, adapter, group, view, viewType);
    }

    @Override
    protected void initViews() {

    }

    public void setNews(ArticleInfo news) {
        this.news = news;
        // String concatenation turns a null title into the text "null" after the prefix, so no
        // exception is raised for it.
        mTitleText.setText("广告---" + news.title);
    }

    protected AdvNewHolder() {
        super(null, null, null, null, 0);
    }
}
