/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout library, not
 * served here). Own code with only what the app calls: a FrameLayout around one scrolling target
 * (its first child that is not a footer) and an optional SwipeLoadMoreFooterLayout child. Pulling
 * down at the top of the target refreshes, pulling up at its bottom loads more; setRefreshing(true)
 * and setLoadingMore(true) call the listeners as a pull does.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.LoadMoreListener;
import unnamed.RefreshListener;

public class SwipeToLoadLayout extends FrameLayout {

    /** Distance in dp a pull has to travel before it refreshes or loads more on release. */
    private static final int PULL_DISTANCE_DP = 64;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private View target;
    private SwipeLoadMoreFooterLayout footer;

    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Children are told apart by type here, and the first one that is not a footer becomes the
     * target. The library's class instead finds its header, target and footer by the ids
     * swipe_refresh_header, swipe_target and swipe_load_more_footer, and this stub has no refresh
     * header at all.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeLoadMoreFooterLayout) {
                footer = (SwipeLoadMoreFooterLayout) child;
                footer.setVisibility(GONE);
            } else if (target == null) {
                target = child;
            }
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true starts a refresh (the listener is called) unless refresh is disabled or running. */
    public void setRefreshing(boolean refreshing) {
        // With no header, a refresh shows nothing on screen, and false only clears the flag, where
        // the library scrolls its header into view and animates it back.
        if (refreshing && (this.refreshing || !refreshEnabled)) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true shows the footer and calls the load-more listener; false ends loading. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (footer != null) {
            if (loadingMore) {
                footer.setVisibility(VISIBLE);
                footer.onPrepare();
                footer.onLoadMore();
            } else {
                footer.onComplete();
                footer.onReset();
                footer.setVisibility(GONE);
            }
        }
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragging = true;
                } else if (-dy > touchSlop && canPullUp()) {
                    dragging = true;
                    if (footer != null) footer.onPrepare();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the footer hears of the pull and the target never moves, unlike the
                // library, which moves its views with the finger.
                if (dragging && dy < 0 && footer != null) footer.onMove((int) dy, false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (dy >= pullDistance && canPullDown()) {
                        setRefreshing(true);
                    } else if (-dy >= pullDistance && canPullUp()) {
                        if (footer != null) footer.onRelease();
                        setLoadingMore(true);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {
        return refreshEnabled && !refreshing && refreshListener != null
                && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return !loadingMore && loadMoreListener != null
                && (target == null || !target.canScrollVertically(1));
    }
}
