package com.aspsine.swipetoloadlayout.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

import unnamed.R;

public class TwitterLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView loadMoreText;
    private ImageView arrowIcon;
    private ImageView successIcon;
    private ProgressBar progressBar;

    /**
     * True while the arrow is turned up. Each rotation then starts once per threshold crossing,
     * not on every move.
     */
    private boolean flipped = false;
    private int pullThreshold;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    public TwitterLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Threshold in pixels, taken from the same dimension as the classic footer height.
        this.pullThreshold = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
        this.rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        this.rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    public TwitterLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public TwitterLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are only looked up here, so any callback before inflation finishes would
        // reach null fields.
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        arrowIcon = (ImageView) findViewById(R.id.ivArrow);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // A move reported as complete leaves all views as they are.
        if (!isComplete) {
            arrowIcon.setVisibility(VISIBLE);
            successIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // Pulling up gives a negative y. With a threshold of 60 px, y = -80 gives 80 >= 60 and
            // turns the arrow.
            if (-y >= pullThreshold) {//上拉超过阈值
                loadMoreText.setText("\u91ca\u653e\u52a0\u8f7d");
                if (!flipped) {
                    // Drops any running rotation so the new one starts from a known state.
                    arrowIcon.clearAnimation();
                    arrowIcon.startAnimation(rotateUpAnim);
                    flipped = true;
                }

            } else {
                loadMoreText.setText("\u4e0a\u62c9\u52a0\u8f7d");
                if (flipped) {
                    arrowIcon.clearAnimation();

                    arrowIcon.startAnimation(rotateDownAnim);

                    flipped = false;
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        successIcon.setVisibility(GONE);
        loadMoreText.setText("\u6b63\u5728\u52a0\u8f7d");
        progressBar.setVisibility(VISIBLE);
        // Clearing the animation removes the rotation before the arrow is hidden.
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Resets the flag to match the cleared arrow, so the next pull starts turned down.
        flipped = false;
        progressBar.setVisibility(GONE);
        successIcon.setVisibility(VISIBLE);
        loadMoreText.setText("\u52a0\u8f7d\u5b8c\u6210");
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
    }
    @Override
    public void onReset() {
        // Same reset as above. The text keeps its last value.
        flipped = false;
        successIcon.setVisibility(GONE);
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

}
