/*
 * Runnable that passes one wake-up state to the listener stored on the given wake-up object.
 */
package jp.co.weltalin.android.yjvoice;

    // This class is to notify state for listener
    class WakeUpStateNotifier implements Runnable {
        final YJVOWakeUp wakeUp;
        final YJVO_WAKEUP_STATE state;

        WakeUpStateNotifier(final YJVOWakeUp wakeUp, final YJVO_WAKEUP_STATE state) {
            this.wakeUp = wakeUp;
            this.state = state;
        }

        @Override
        public void run() {
            // The listener is checked when run() executes, not at construction; with none set the
            // state is dropped.
            if (wakeUp.mListener != null) {
                wakeUp.mListener.onWakeUpState(state);
            }
        }
    }
