/*
 * Puts the given feed into a failed state: cancels its mStopRequest runnable and its pending
 * request, sets the fail flag, discards data, response cache and remote view, then redraws.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

class FeedRequestFailTask implements Runnable {

    final YJWidgetModuleFeedBase feed;

    FeedRequestFailTask(YJWidgetModuleFeedBase feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        feed.mListener.stopRunnable(feed.mStopRequest);
        feed.mListener.stopRequest(feed.mCacheName);
        feed.mIsRequesting = false;
        feed.mIsRequestFail = true;
        feed.clearFeedData();
        feed.deleteResponseCache();
        feed.mRemoteView = null;
        feed.mListener.updateAppWidget();
    }
}
