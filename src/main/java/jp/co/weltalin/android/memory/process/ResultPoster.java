/*
 * Bridges the worker thread to the Handler: it stores each result in one reusable ResultDelivery
 * and posts that delivery.
 */
package jp.co.weltalin.android.memory.process;

import android.os.Handler;

import java.util.List;

class ResultPoster {
    private Handler handler;
    private ResultDelivery delivery;

    public ResultPoster(Handler handler, OptimizeListener optimizeListener) {
        this.handler = handler;
        this.delivery = createDelivery(optimizeListener);
    }
    
    public void post(List resultProcessList) {
        // The result is set before posting, so the delivery sees this list when it runs on the
        // Handler's thread.
        delivery.setResult(resultProcessList);
        handler.post(delivery);
    }

    /**
     * Factory for the delivery Runnable, which a subclass can override.
     */
    ResultDelivery createDelivery(OptimizeListener optimizeListener) {
        return new ResultDelivery(optimizeListener);
    }
}
