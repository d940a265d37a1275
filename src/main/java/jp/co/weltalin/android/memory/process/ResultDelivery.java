/*
 * Runnable that hands a stored list of restarted names to the listener when the Handler runs it.
 */
package jp.co.weltalin.android.memory.process;

import java.util.ArrayList;
import java.util.List;

class ResultDelivery implements Runnable {
    /**
     * Starts as an empty list, so a run before setResult reports no processes rather than null.
     */
    private List result = new ArrayList();
    private OptimizeListener listener;

    ResultDelivery(OptimizeListener optimizeListener) {
        this.listener = optimizeListener;
    }
    
    public void setResult(List result) {
        this.result = result;
    }

    @Override
    public void run() {
        listener.onResult(result);
    }
}
