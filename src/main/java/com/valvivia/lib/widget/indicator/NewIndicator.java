/*
 * Shows a ViewPager's page titles as a horizontally scrolling row of text tabs inside one
 * LinearLayout, so the index of each tab equals its page position. setViewPager attaches a page
 * listener and builds the tabs. A swipe ends in selectTab through that listener, and a tap ends
 * there through setCurrentItem. selectTab recolours every tab and scrolls the chosen one toward
 * the centre. Tabs are built only in notifyDataSetChanged, so it has to be called again after the
 * adapter's titles or count change.
 */
package com.valvivia.lib.widget.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * Scrollable row of channel tabs over a ViewPager: one tab per page title, the current page's tab
 * highlighted, a tap on a tab selects its page.
 */
public class NewIndicator extends HorizontalScrollView {

    private LinearLayout tabsLayout;
    private ViewPager viewPager;

    /**
     * Kept in a field so that setViewPager can remove this same listener from a previous pager.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public NewIndicator(Context context) {
        this(context, null);
    }

    public NewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The tab row is the scroll view's only child and wraps its width, so the row scrolls once the
     * tabs are wider than the view.
     */
    public NewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the old pager stops its page changes from moving these tabs. Passing a
        // null pager fails on the following line.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's page titles.
     */
    public void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        // Without a pager or an adapter, the tab row is left empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = getResources().getDimensionPixelSize(R.dimen.ss_indicator_tab_padding);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index is needed because the click listener captures it.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The dimension is already in pixels, so the size is set in PX and is not scaled a
            // second time.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ss_indicator_text_size));
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Rebuilt tabs start unselected, so the pager's current page is highlighted again here.
        selectTab(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (viewPager == null) {
            return;
        }
        // If the page changes, the pager listener also calls selectTab. The direct call covers a
        // tap on the page that is already shown.
        viewPager.setCurrentItem(position);
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            // setSelected drives any state-based drawables, while the text colour is set
            // explicitly for both states.
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position
                    ? R.color.ss_indicator_selected : R.color.ss_indicator_normal));
        }
        // A position with no matching tab still clears every highlight but causes no scroll.
        if (position >= 0 && position < tabsLayout.getChildCount()) {
            View tab = tabsLayout.getChildAt(position);
            // Centres the tab. For example, a tab at left 400 with width 100 in a 300-wide view
            // scrolls to 400 - 100 = 300, so the tab sits at 100..200 of the visible range. Near
            // either end, the scroll view limits the target to its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
