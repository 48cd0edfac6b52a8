/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout (SwipeToLoadLayout library,
 * not served here). Own code with only what the app's footers use: a FrameLayout that
 * SwipeToLoadLayout drives through the load-more callbacks below, under the names the footers
 * override. The base versions do nothing.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Load more has started (the listener is being called). */
    public void onLoadMore() {
    }

    /** A pull up is about to start. */
    public void onPrepare() {
    }

    /** The finger was lifted after a pull up. */
    public void onRelease() {
    }

    /** Load more has finished. */
    public void onComplete() {
    }

    /** Back at rest after load more. */
    public void onReset() {
    }

    /**
     * The pull up moved: y is the pulled distance (negative upwards), isComplete whether loading
     * has finished, automatic whether the layout moves on its own.
     */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }
}
