/*
 * Stand-in for com.github.aakira.expandablelayout.ExpandableLinearLayout (aakira
 * expandable-layout, not served here). Own code with only what the holders call: a LinearLayout
 * that is shown when expanded and gone when collapsed.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private boolean expanded = true;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    /** Expands when collapsed, collapses when expanded. */
    public void toggle() {
        setExpanded(!expanded);
    }
}
