/*
 * Lists one channel's articles in a RecyclerView inside a SwipeToLoadLayout, fed by
 * ArticleController through the ArticleListCallback methods. initViews asks the controller for
 * articles and shows the refresh spinner. A refresh asks for the first 15 articles, and onLoadMore
 * asks for the next 15. pageNumber counts the pages received and sets the next offset. Once
 * notifyLoadResult has succeeded, onArticlesLoaded results are ignored, and tapping an article
 * opens DetailActivity.
 */
package com.valvivia.lib.modulemain.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvivia.lib.moduledetail.activity.DetailActivity;

import java.util.List;

import unnamed.ArticleController;
import unnamed.ArticleInfo;
import unnamed.ArticleListAdapter;
import unnamed.ArticleListCallback;
import unnamed.BaseFragment;
import unnamed.LoadMoreListener;
import unnamed.OnItemClickListener;
import unnamed.R;
import unnamed.RefreshListener;
import unnamed.ViewCompatUtil;

public class NewListFragment extends BaseFragment implements OnItemClickListener, LoadMoreListener, RefreshListener, ArticleListCallback {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    /**
     * Not annotated, so initViews looks it up by hand in mRootView.
     */
    SwipeToLoadLayout swipeLayout;

    private ArticleListAdapter adapter;
    private ArticleController presenter;
    private String channelId;
    private String channelName;
    /**
     * Starts at 0, is set to 1 by a successful notifyLoadResult, and goes up by one with each
     * successful notifyRefreshResult.
     */
    private int pageNumber;
    /**
     * Set by the first successful notifyLoadResult; from then on onArticlesLoaded no longer
     * overwrites the list.
     */
    private boolean refreshed = false;

    public static NewListFragment newInstance(String channelId, String channelName) {
        NewListFragment frag = new NewListFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("channelName", channelName);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Kept in the arguments, so a fragment that the system recreates keeps its channel.
        channelId = getArguments().getString("channelId");
        channelName = getArguments().getString("channelName");
        presenter = new ArticleController(this);
        swipeLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipetoloadlayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        adapter = new ArticleListAdapter(this.mContext);
        adapter.setController(presenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only once scrolling settles; direction 1 asks whether the list can still
                // scroll down, and if it cannot, the layout is switched into load-more.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

                // Reached the bottom: trigger loading more
                if (!ViewCompatUtil.canScrollVertically(recyclerView, 1)) {
                    swipeLayout.setLoadingMore(true);
                }
            }
        });
        adapter.setOnItemClickListener(this);
        presenter.loadArticles(channelId);
        swipeLayout.setRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ss_new_list;
    }

    @Override
    public void onLoadMore() {
        // The offset is pageNumber times 15. Example: after a successful first load pageNumber is
        // 1, so this asks for items from 15. After one successful load-more it is 2 and the offset
        // is 30.
        presenter.fetchArticles(channelId, pageNumber * 15, 15);
    }

    @Override
    public void onRefresh() {
        // Starts again at offset 0 every time.
        presenter.fetchAndSaveArticles(channelId, 0, 15);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // adapter is null until initViews has run, so a hint that comes before then is skipped; an
        // empty list on becoming visible starts a refresh.
        if (isVisibleToUser && adapter != null && adapter.getData().size() <= 0) {
            onRefresh();
        }
    }

    @Override
    public void onArticlesLoaded(List<ArticleInfo> result) {
        if (refreshed) return;
        swipeLayout.setRefreshing(false);
        adapter.setData(result);
    }

    @Override
    public void notifyLoadResult(int code, String msg, List<ArticleInfo> result) {
        // The spinner stops whatever the code, but only 200 replaces the list and resets paging.
        swipeLayout.setRefreshing(false);
        if (code == 200) {
            refreshed = true;
            pageNumber = 1;
            adapter.setData(result);
        }
    }

    @Override
    public void notifyRefreshResult(int code, String msg, List<ArticleInfo> result) {
        // The load-more indicator stops whatever the code, but only 200 appends the items and
        // moves to the next page.
        swipeLayout.setLoadingMore(false);
        if (code == 200) {
            pageNumber++;
            adapter.addMoreData(result);
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Positions outside the current data are ignored.
        if (position >= 0 && position < adapter.getData().size()) {
            String id = adapter.getItem(position).id;
            String url = adapter.getItem(position).url;
            String title = adapter.getItem(position).title;

            DetailActivity.start(mContext, channelId, id, url, title);
        }
    }
}
