/*
 * Runnable that, holding the view lock, clears mIsGuide, dismisses the guide if it is showing, and
 * then cancels speech input.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

import jp.co.weltalin.android.yjvoice.YJVO_STATE;

class RecognizeCancelTask implements Runnable {

    RecognizeCancelTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            // cancel view
            mRecognizer.mIsGuide = false;
            if (mRecognizer.mGuide.isShowing()) {
                mRecognizer.mGuide.postDismiss();
            }

            // cancel speech input
            int cancel = mRecognizer.recognizeCancel();
            // Any nonzero result notifies RECOGNIZE_CANCEL; -202 only skips the error log.
            if (cancel != 0) {
                if (cancel != -202) {
                    Log.e("YJVOICE:YJVOVRecognizer", "recognizeCancel(): error: " + cancel);
                }
                mRecognizer.notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;
}
