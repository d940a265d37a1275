/*
 * Runnable shared by the reader and the watchdog; it reports success if a status was set and
 * failure otherwise.
 */
package jp.co.weltalin.android.memory;

class ResultPoster implements Runnable {
    private MemoryStatus status = null;
    private MemoryCheckListener listener;

    public ResultPoster(MemoryCheckListener listener) {
        this.listener = listener;
    }
    
    public void setStatus(MemoryStatus memoryStatus) {
        status = memoryStatus;
    }
    
    @Override
    public void run() {
        // Status stays null unless the reader thread set it, so a post from the timeout path
        // reports onFailure.
        if (status == null) {
            listener.onFailure();
        } else {
            listener.onResult(status);
        }
    }
}
