/*
 * Runnable that, holding the view lock, stops speech input through recognizeStopInternal.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

import jp.co.weltalin.android.yjvoice.YJVO_STATE;

class RecognizeStopTask implements Runnable {

    RecognizeStopTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            // stop speech input
            int stop = mRecognizer.recognizeStopInternal();
            // Any nonzero stop result is reported as RECOGNIZE_CANCEL, so a failed stop looks like
            // a cancel; -202 only skips the log.
            if (stop != 0) {
                if (stop != -202) {
                    Log.e("YJVOICE:YJVOVRecognizer", "recognizeStopInternal(): error: " + stop);
                }
                mRecognizer.notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;

}
