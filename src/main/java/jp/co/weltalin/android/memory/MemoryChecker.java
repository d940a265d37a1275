/*
 * Starts an asynchronous memory check. A reader thread builds the snapshot, while a watchdog
 * thread waits on a shared one-count latch. Both report through the same ResultPoster, which a
 * Handler runs on the calling thread.
 */
package jp.co.weltalin.android.memory;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;

public class MemoryChecker {
    private Context context;
    
    public MemoryChecker(Context context) {
        this.context = context;
    }

    public void checkMemory(MemoryCheckListener listener) {
        // Created on the caller's thread, so the listener runs on that thread's looper; the caller
        // must have a Looper.
        Handler handler = new Handler();
        CountDownLatch latch = new CountDownLatch(1);
        ResultPoster resultPoster = new ResultPoster(listener);
        
        Thread checkerThread = new MemoryReadThread(context, latch, handler, resultPoster);
        checkerThread.start();
        
        TimeoutWatchdog watchDog = new TimeoutWatchdog(checkerThread, latch, handler, resultPoster);
        watchDog.start();
    }
}
