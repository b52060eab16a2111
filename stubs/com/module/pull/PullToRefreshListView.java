// Stand-in for the pull-to-refresh library's list view: a PullToRefreshBase around a real ListView.
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** With scroll-load on, the list coming to rest (or flinging) with its last row fully shown loads more. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView lv = getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        if (lv.getFirstVisiblePosition() > 0) return false;
        View first = lv.getChildAt(0);
        return first == null || first.getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView lv = getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        if (lv.getLastVisiblePosition() < adapter.getCount() - 1) return false;
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return last != null && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
