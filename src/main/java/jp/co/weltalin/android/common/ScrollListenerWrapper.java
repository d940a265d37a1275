/*
 * Sits between a list and its scroll listener: every scroll event goes to the wrapped listener,
 * and each scroll-state change is then also passed to the owning ScrollDetectView, after the
 * wrapped listener has seen it.
 */
package jp.co.weltalin.android.common;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollListenerWrapper implements OnScrollListener {
    final OnScrollListener listener;
    final ScrollDetectView owner;

    ScrollListenerWrapper(ScrollDetectView owner, OnScrollListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listener.onScrollStateChanged(view, scrollState);
        owner.onScrollStateChanged(view, scrollState);
    }
}
