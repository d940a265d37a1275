/*
 * Callback pair that receives wake-up results and wake-up state values.
 */
package jp.co.weltalin.android.yjvoice;

/** ウェイクアップの結果と状態を受け取るためのインターフェース(メインスレッドで呼ばれる) */
public interface YJVOWakeUpListener {
    void onWakeUpResult(YJVOWakeUpResult result);
    void onWakeUpState(YJVO_WAKEUP_STATE state);
}
