/*
 * Waits up to five seconds for the reader to count down the latch. On timeout it interrupts the
 * reader and posts the timeout action through the Handler.
 */
package jp.co.weltalin.android.memory;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class TimeoutWatchdog extends Thread {
    private Thread checkerThread;
    private CountDownLatch latch;
    private Handler handler;
    private Runnable timeoutAction;

    public TimeoutWatchdog(Thread checkerThread, CountDownLatch latch,
            Handler handler, Runnable timeoutAction) {
        this.checkerThread = checkerThread;
        this.latch = latch;
        this.handler = handler;
        this.timeoutAction = timeoutAction;
    }

    @Override
    public void run() {
        try {
            // 処理終了を確認
            if(!latch.await(5, TimeUnit.SECONDS)) {
                // 処理終了が来なかった場合は処理を中断し、失敗リスナを発火
                checkerThread.interrupt();
                // MemoryChecker passes its ResultPoster here; with no status set, running it calls
                // onFailure.
                handler.post(timeoutAction);
            }
        } catch (InterruptedException e) {
            // If this watchdog thread is itself interrupted, it posts no callback.
            e.printStackTrace();
        }
    }
}
