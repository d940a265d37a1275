/*
 * Polls the data client's state on its own thread and reports each state to the
 * DataClientListener, which also supplies the DCWrap to poll. start launches the thread. stop
 * clears the field that the loop compares against, so polling ends at the next check. States 4 to
 * 7 end the loop by themselves.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

/** データクライアントの状態を監視するクラス */
class DataClientMonitor implements Runnable {
    private final DataClientListener callback;

    private volatile Thread thread = null;

    DataClientMonitor(DataClientListener callback) {
        this.callback = callback;
    }

    /** 状態監視開始
     * @return 0: 成功      0以外: 失敗       */
    final synchronized int start() {
        if (thread != null) {
            Log.e("YJVOICE:DCMonitor:", "cannot call Start during running!");
            return -1;
        }
        thread = new Thread(this);
        thread.start();
        return 0;
    }

    /** 状態監視停止 (監視スレッドは最後に stateChanged(-2) を通知して終わる) */
    final void stop() {
        thread = null;
    }

    final boolean isRunning() {
        return (thread != null);
    }

    /** 状態監視処理: 4(終了) 5(中止) 6(エラー) 7(音声区間オーバー) で監視を終える */
    @Override
    public void run() {
        final Thread self = Thread.currentThread();
        DCWrap dataClient = callback.getDataClientWrapper();
        // The loop runs only while the field still names this thread, so a stop ends it, and so
        // does a later start that sets a new thread.
        while (thread == self) {
            int state = dataClient.getState();
            switch (state) {
                // State -1 is read again after 10 ms. Any other non-terminal state is reported and
                // read again at once, without sleeping.
                case -1:
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.e("YJVOICE:DCMonitor:", e.toString());
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    // The field is cleared before the callback, so isRunning is already false
                    // inside it and no -2 follows.
                    thread = null;
                    callback.stateChanged(state);
                    return;
                default:
                    callback.stateChanged(state);
                    break;
            }
        }
        // -2 is sent only when stop cleared the field. If a new start has already set another
        // thread, this one ends without a notice.
        if (thread == null) {
            callback.stateChanged(-2);
        }
    }
}
