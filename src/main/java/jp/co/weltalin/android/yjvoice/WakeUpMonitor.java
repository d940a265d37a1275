/*
 * Watches a WUWrap's state on a dedicated thread and forwards states 0 to 3 to the callback; the
 * loop ends after 2 or 3. The volatile thread field both marks the monitor as running and owns the
 * loop. run continues only while the field still holds the current thread, so stop, release or a
 * later start with a new thread all end an earlier loop. waitForFinish spins without sleeping
 * until the wrapper reads -1, and YJVOWakeUp calls it before start.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

/** ウェイクアップ状態を監視するクラス      */
class WakeUpMonitor implements Runnable {
    private WakeUpCallback callback = null;

    private volatile Thread thread = null;

    public WakeUpMonitor(WakeUpCallback callback) {
        this.callback = callback;
    }

    // 初期化系操作
    /** 状態監視開始
     * @return 0: 成功      0以外: 失敗       */
    public final int start() {
        // A recorded thread makes start return -1 with no side effects.
        if (thread != null) {
            Log.e("YJVOICE:WUMonitor:", "cannot call Start during running!");
            return -1;
        }
        thread = new Thread(this);
        thread.start();

        return 0;
    }

    /** 状態監視停止                    */
    public final void stop() {
        thread = null;
    }
    /** 開放処理                    */
    public final void release() {
        stop();
    }

    /** 動作中判定
     *  @return 動作中の場合true      */
    public final boolean isRunning() {
        return (thread != null);
    }

    // 他スレッドシーケンスを待つ場合に使用する。
    /** 状態が -1 になるまで待機する      */
    public final void waitForFinish() {
        WUWrap wakeUp = callback.getWakeUpWrapper();
        while (wakeUp.getState() != -1) {
        }
    }

    /// 状態監視スレッド
    /** 状態監視処理            */
    @Override
    public void run() {
        WUWrap wakeUp = callback.getWakeUpWrapper();
        while (thread == Thread.currentThread()) {
            int state = wakeUp.getState();
            switch (state) {
                // States 0 and 1 are reported on every pass without sleeping, so an unchanged
                // state is reported again each time.
                case 0:
                case 1:
                    callback.stateChanged(state);
                    break;
                case 2:
                case 3:
                    // The callback receives state 2 or 3 before this loop clears the field.
                    callback.stateChanged(state);
                    stop();
                    break;
                // 状態が確認できないときだけSleepして状態取得する。
                case -1:
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.e("YJVOICE:WUMonitor:", e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
