/*
 * Supplies a plain ListView as the scrolling child of PullToRefreshBase and reports whether that
 * list is scrolled fully to its top or fully to its bottom.
 */
package com.rennetia.scnews.widgets.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // && binds tighter than ||, so a list with no children counts as ready; otherwise the
        // first adapter row must be on screen with its top not scrolled above the list's top edge.
        return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        View last = list.getChildAt(list.getChildCount() - 1);
        // With no children, getChildAt(-1) returns null, so an empty list counts as ready;
        // otherwise the last row must be visible and end within the list's height.
        return last == null || list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight();
    }
}
