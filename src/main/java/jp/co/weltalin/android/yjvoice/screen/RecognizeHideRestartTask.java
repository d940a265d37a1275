/*
 * Runnable that, holding the view lock, hides the recognize view, waits until it is hidden, and
 * then starts speech input.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

class RecognizeHideRestartTask implements Runnable {

    RecognizeHideRestartTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            // conceal view
            mRecognizer.mRecog.setState(RecognizeView.STATE.HIDE);
            // Start is called only after waitUntilHidden returns.
            mRecognizer.mRecog.waitUntilHidden();

            // start speech input
            int start = mRecognizer.recognizeStartInternal();
            // Codes 0 and -201 are treated as non-errors; any other start result is logged.
            if (start != 0 && start != -201) {
                Log.e("YJVOICE:YJVOVRecognizer", "recognizeStartInternal(): error1: " + start);
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;
}
