/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), a library that is
 * not served. Own code with only what the app uses: a FrameLayout whose first child is the menu
 * and whose second child is the content; the content slides right (with a ShadowView at its left
 * edge) to show the menu. Touch modes: margin (drag from the left edge), fullscreen, none.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Transforms the canvas while the menu opens (percentOpen 0..1). */
    public interface CanvasTransformer {
        /**
         * Nothing in this stub ever calls transformCanvas, while the library applies a transformer
         * given to setBehindCanvasTransformer.
         */
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private View menu;
    private View content;
    private ShadowView shadow;
    private int shadowWidth;
    private int marginWidth;
    private int touchSlop;
    private int touchMode = TOUCHMODE_MARGIN;
    private boolean menuShowing;
    private boolean dragging;
    private float downX;
    private float downY;
    private float offset;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        shadowWidth = (int) (8 * density);
        marginWidth = (int) (48 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = getChildAt(0);
        content = getChildAt(1);
        shadow = new ShadowView(getContext(), null);
        addView(shadow, new LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));
        setOffset(0);
    }

    public void setMenuTouchMode(int mode) {
        touchMode = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Jumps straight to the open position, where the library's showMenu() scrolls there with an
     * animation; showContent() likewise jumps closed.
     */
    public void showMenu() {
        menuShowing = true;
        setOffset(menuWidth());
    }

    public void showContent() {
        menuShowing = false;
        setOffset(0);
    }

    /**
     * The menu width is fixed at four fifths of this layout, while the library sizes it from the
     * behind offset or width set on it.
     */
    private int menuWidth() {
        return getWidth() * 4 / 5;
    }

    private void setOffset(float x) {
        offset = Math.max(0, Math.min(x, menuWidth()));
        content.setTranslationX(offset);
        shadow.setTranslationX(offset - shadowWidth);
        menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean canDrag() {
        return menuShowing || touchMode == TOUCHMODE_FULLSCREEN
                || (touchMode == TOUCHMODE_MARGIN && downX < marginWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A tap on the slid-out content closes the menu.
                return menuShowing && downX > offset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (canDrag() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canDrag() && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                if (dragging) setOffset((menuShowing ? menuWidth() : 0) + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (offset > menuWidth() / 2) showMenu(); else showContent();
                } else if (menuShowing) {
                    showContent();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
