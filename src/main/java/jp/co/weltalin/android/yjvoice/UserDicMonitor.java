/*
 * Polls a UDWrap's state on its own thread and hands states to the callback until a final state
 * ends the loop. start creates and launches a thread only while the volatile field is null. stop
 * only clears that field, so the loop ends at its next check rather than at once.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

class UserDicMonitor implements Runnable {
    private UserDicCallback callback = null;

    private volatile Thread thread = null;

    public UserDicMonitor(UserDicCallback callback) {
        this.callback = callback;
    }


    /////////////////////////////////////////////////////////////////////////////
    ///////・監視開始・停止
    ///////
    ///////
    public final void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        } else {
            Log.e("YJVOICE:UDMonitor:", "cannot call Start during running!");
        }
    }
    public final void stop() {
        thread = null;
    }

    @Override
    public void run() {
        int stateType;
        int drop = 0;
        // The wrapper is fetched once per thread, so a wrapper replaced later is not seen by this
        // loop.
        UDWrap userDic = callback.getUserDicWrapper();
        while (thread != null) {
            stateType = userDic.getState();
            switch (stateType) {
                // States 1, 2 and 3 call stop and then fall through, so each is still reported
                // once before the loop exits. State 0 is reported on every pass without a pause.
                case 1:
                case 2:
                case 3:
                    stop();
                case 0:
                    callback.stateChanged(stateType);
                    drop = 0;
                    break;
                // 状態が確認できないときだけSleepして状態取得する。
                case -1:
                case 4:
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e("YJVOICE:UDMonitor:", e.toString());
                    }
                    if (++drop % 100 == 0) {
                        // 処理なし
                    }
                    break;
                // Any other state loops again at once, without sleeping.
                default:
                    drop = 0;
                    break;
            }
        }
    }
}
