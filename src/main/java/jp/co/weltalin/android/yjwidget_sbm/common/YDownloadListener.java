package jp.co.weltalin.android.yjwidget_sbm.common;

/**
 * ファイルダウンロードの進捗通知を受けるリスナー
 */
public interface YDownloadListener {

    /**
     * 接続時のコールバック.
     * @param item ダウンロード項目
     */
    void onConnected(YDownloadItem item);

    /**
     * バックグラウンドでのダウンロード完了時のコールバック.
     * @param item ダウンロード項目
     */
    boolean onFinishedInBackground(YDownloadItem item);

    /**
     * ダウンロード完了時のコールバック.
     * @param item ダウンロード項目
     */
    void onFinished(YDownloadItem item);

    /**
     * ダウンロード開始時のコールバック
     */
    void onStarted(YDownloadItem item);

    /**
     * ダウンロード中断時のコールバック
     */
    void onCancelled(YDownloadItem item);
}
