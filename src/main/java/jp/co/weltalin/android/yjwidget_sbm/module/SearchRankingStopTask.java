/*
 * Runnable that forcibly ends a pending search-ranking request. It cancels the stop runnable and
 * the tagged request, clears the requesting flag, deletes the cache, resets the last-update time,
 * drops the ranking data and view, and then triggers a widget update.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

/**
 * タイマー停止用
 * (リクエストを強制的に処理終了し更新可能にする)
 *
 */
class SearchRankingStopTask implements Runnable {
    final YJWidgetModuleSearchRanking searchRanking;

    SearchRankingStopTask(YJWidgetModuleSearchRanking searchRanking) {
        this.searchRanking = searchRanking;
    }

    @Override
    public void run() {
        searchRanking.mListener.stopRunnable(searchRanking.mStopRequest);
        searchRanking.mListener.stopRequest("YJWIDGET_MODULE_SEARCHRANKING");
        // Unlike the fortune, weather and UHD stop tasks, no failure flag is set here; only the
        // requesting flag is cleared.
        searchRanking.mIsRequesting = false;
        searchRanking.deleteCache();
        searchRanking.mLastUpdate = -1L;
        searchRanking.clearSearchRankingData();
        searchRanking.mRemoteView = null;
        searchRanking.mListener.updateAppWidget();
    }
}
