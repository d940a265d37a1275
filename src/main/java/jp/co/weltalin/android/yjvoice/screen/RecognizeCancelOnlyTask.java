/*
 * Runnable that, holding the recognizer's view lock, cancels speech input through recognizeCancel
 * without touching the guide or the mIsGuide flag.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

import jp.co.weltalin.android.yjvoice.YJVO_STATE;

class RecognizeCancelOnlyTask implements Runnable {

    RecognizeCancelOnlyTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            // cancel speech input
            int cancel = mRecognizer.recognizeCancel();
            // Any nonzero result notifies RECOGNIZE_CANCEL; -202 only skips the error log.
            if (cancel != 0) {
                if (cancel != -202) {
                    Log.e("YJVOICE:YJVOVRecognizer", "recognizeCancel(): error1: " + cancel);
                }
                mRecognizer.notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;

}
