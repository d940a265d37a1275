/*
 * Wake-up states passed to YJVOWakeUpListener: start, stop or error.
 */
package jp.co.weltalin.android.yjvoice;

/** ウェイクアップの状態 */
public enum YJVO_WAKEUP_STATE {
    WAKEUP_START,
    WAKEUP_STOP,
    WAKEUP_ERROR
}
