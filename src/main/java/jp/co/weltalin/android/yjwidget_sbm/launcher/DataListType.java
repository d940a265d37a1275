package jp.co.weltalin.android.yjwidget_sbm.launcher;

/**
 * リストタイプ
 */
enum DataListType {
    
    /** おすすめアプリ */
    APP_RECOMMEND,
    /** インストール済アプリ */
    APP_INSTALLED,
    /** Yahooアプリ最新アプリ */
    APP_RSS_YAHOO,
    /** SBMアプリ最新アプリ */
    APP_RSS_SOFTBANK,
    /** おすすめサービス */
    SVC_RECOMMEND,
    /** Yahooサービス最新 */
    SVC_RSS_YAHOO,
    /** SBMサービス最新 */
    SVC_RSS_SOFTBANK,
}
