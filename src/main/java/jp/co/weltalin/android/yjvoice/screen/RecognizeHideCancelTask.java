/*
 * Runnable that, holding the view lock, sets the recognize view to HIDE and then always notifies
 * RECOGNIZE_CANCEL, without calling any cancel method on the recognizer.
 */
package jp.co.weltalin.android.yjvoice.screen;

import jp.co.weltalin.android.yjvoice.YJVO_STATE;

class RecognizeHideCancelTask implements Runnable {

    RecognizeHideCancelTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            // conceal view
            mRecognizer.mRecog.setState(RecognizeView.STATE.HIDE);

            // notify state to SR
            mRecognizer.notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
        }
    }

    final YJVOVRecognizer   mRecognizer;

}
