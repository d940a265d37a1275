/*
 * Runnable that hands one wake-up result to the listener stored on the given wake-up object.
 */
package jp.co.weltalin.android.yjvoice;

// This class is to notify result for listener
class WakeUpResultNotifier implements Runnable {
    final YJVOWakeUp wakeUp;
    final YJVOWakeUpResult result;

    WakeUpResultNotifier(final YJVOWakeUp wakeUp, final YJVOWakeUpResult result) {
        this.wakeUp = wakeUp;
        this.result = result;
    }

    @Override
    public void run() {
        // The listener is read when run() executes, so one cleared before then means the result is
        // dropped.
        if (wakeUp.mListener != null) {
            wakeUp.mListener.onWakeUpResult(result);
        }
    }
}
