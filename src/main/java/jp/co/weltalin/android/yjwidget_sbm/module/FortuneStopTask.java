/*
 * Runnable that forcibly ends a pending fortune request. It cancels the scheduled stop runnable
 * and the tagged request, marks the request as failed, and discards today's fortune, the fortune
 * list, the cached response and the view. It then asks the widget to redraw.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

/**
 * タイマー停止用
 * (リクエストを強制的に処理終了し更新可能にする)
 *
 */
class FortuneStopTask implements Runnable {
    final YJWidgetModuleYFortune fortune;

    FortuneStopTask(YJWidgetModuleYFortune fortune) {
        this.fortune = fortune;
    }

    @Override
    public void run() {
        fortune.mListener.stopRunnable(fortune.mStopRequest);
        fortune.mListener.stopRequest("YJWIDGET_MODULE_FORTUNE");
        fortune.mIsRequestFail = true;
        fortune.mIsRequesting = false;
        fortune.mTodayFortuneData = null;
        fortune.mFortuneList.clear();
        fortune.deleteResponseCache();
        fortune.mRemoteView = null;
        fortune.mListener.updateAppWidget();
    }
}
