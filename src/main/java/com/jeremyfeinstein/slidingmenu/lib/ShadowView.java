package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellarex.wifipassword.R;

/**
 * 阴影
 */
public class ShadowView extends ImageView {

    private float shadowOffset = 0;

	private SlidingMenu.CanvasTransformer canvasTransformer;

	/**
	 * This constructor skips the shadow background; only the attribute-set constructor applies it.
	 */
	public ShadowView(Context context) {
        super(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyShadowBackground(context);
    }



    /**
     * 应用背景阴影
     */
    private void applyShadowBackground(Context context) {
		setBackgroundResource(R.drawable.sliding_shadow);
    }

	public void setCanvasTransformer(SlidingMenu.CanvasTransformer transformer) {
		canvasTransformer = transformer;
	}

    @Override
    public void scrollTo(int x, int y) {
        // Only delegates; scrolling adds no shadow offset here.
        super.scrollTo(x, y);
    }
}
