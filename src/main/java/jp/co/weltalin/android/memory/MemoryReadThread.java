/*
 * Worker thread that builds a MemoryStatus off the calling thread and hands it to the shared
 * ResultPoster, which the Handler then runs on its own thread.
 */
package jp.co.weltalin.android.memory;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

class MemoryReadThread extends Thread {
    private Context context;
    private CountDownLatch latch;
    private Handler handler;
    private ResultPoster resultHandler;
    
    public MemoryReadThread(Context context, CountDownLatch latch,
            Handler handler, ResultPoster resultHandler) {
        this.context = context;
        this.latch = latch;
        this.handler = handler;
        this.resultHandler = resultHandler;
    }
    
    @Override
    public void run() {
        MemoryStatus status = createSnapshot();
        
        // 割り込みが発生していたら後続処理は中断
        if (isInterrupted()) {
            return;
        }
        
        // Counting down before posting releases the watchdog's await, so a read that finished in
        // time is not also treated as a timeout.
        latch.countDown();
        resultHandler.setStatus(status);
        handler.post(resultHandler);
    }
    
    /**
     * Package-private factory for the snapshot, which a subclass can override to replace the
     * reading step.
     */
    MemoryStatus createSnapshot() {
        return new MemoryStatus(context);
    }
}
