package jp.co.weltalin.android.yjvoice;

/**
 * データクライアント
 * データクライアントラッパーの状態を受け取るためのインターフェース
 */
interface DataClientListener {
    /** データクライアントラッパーの状態の変更を通知
     * @param state 状態 */
    void stateChanged(final int state);
    /** DCWrapのインスタンスを返す */
    DCWrap getDataClientWrapper();
}
