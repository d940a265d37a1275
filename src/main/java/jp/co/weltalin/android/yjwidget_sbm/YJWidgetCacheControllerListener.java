package jp.co.weltalin.android.yjwidget_sbm;

import java.util.List;

/**
 * YJWidgetCacheControllerのリクエスト結果を受け取るリスナー
 */
public interface YJWidgetCacheControllerListener {

    /**
     * @param code HTTPステータスコード(キャッシュや通信前は0)
     * @param url URL
     * @param cacheGroup キャッシュグループ
     * @param flags フラグ
     * @param data 取得データ(byte[]、データがなければ空)
     * @param status 1:失敗 2:通信で取得 3:キャッシュから取得 4:通信開始
     */
    void onCacheComplete(int code, String url, String cacheGroup, int flags, List data, int status);
}
