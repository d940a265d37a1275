/*
 * Repeating ticker step for a feed: only when no request runs, the ticker isn't stopped, data
 * exist and nextFeedIdx() is non-negative does it reschedule mTicker after getUpdatePeriod() and
 * redraw; otherwise the chain ends.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

class FeedTickerTask implements Runnable {
    final YJWidgetModuleFeedBase feed;
    FeedTickerTask(YJWidgetModuleFeedBase feed) {
        this.feed = feed;
    }
    @Override
    public void run() {
        if (!feed.mIsRequesting
                && !feed.mTickerStopped
                && !feed.isEmtpyFeedData()
                && feed.nextFeedIdx() >= 0) {
            feed.mListener.stopRunnable(feed.mTicker);
            feed.mListener.startRunnable(feed.mTicker, feed.getUpdatePeriod());
            feed.mListener.updateAppWidget();
        }
    }
}
