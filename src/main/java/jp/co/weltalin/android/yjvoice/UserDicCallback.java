package jp.co.weltalin.android.yjvoice;

/** 下位レイヤーの状態通知を受け取るインターフェース
 */
interface UserDicCallback {
    /** UDラッパーの状態の変更を通知
     * @param state 状態 */
    void stateChanged(final int state);
    /** UDWrapのインスタンスを返す */
    UDWrap getUserDicWrapper();
}
