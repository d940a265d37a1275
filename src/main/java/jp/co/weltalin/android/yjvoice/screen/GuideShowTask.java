/*
 * Runnable that, holding the recognizer's view lock, cancels speech recognition, sets the
 * recognize view to CLEAR and shows the guide from page 0, then waits. The first branch runs when
 * mIsGuide is false and always cancels. The second runs when mIsGuide is already set but the guide
 * is not showing, and cancels only if recognition is running. When mIsGuide is set and the guide
 * is showing, nothing happens.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

import jp.co.weltalin.android.yjvoice.YJVO_STATE;

class GuideShowTask implements Runnable {

    GuideShowTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {

            if (!mRecognizer.mIsGuide) {
                mRecognizer.mIsGuide = true;
                // cancel
                int cancel = mRecognizer.recognizeCancelInternal();
                // Any nonzero cancel result still notifies RECOGNIZE_GUIDE; only codes other than
                // -202 are logged as errors.
                if (cancel != 0) {
                    if (cancel != -202) {
                        Log.e("YJVOICE:YJVOVRecognizer", "recognizeCancelInternal(): error2: " + cancel);
                    }
                    mRecognizer.notifyRecognizeState(YJVO_STATE.RECOGNIZE_GUIDE);
                }

                // conceal view
                mRecognizer.mRecog.setState(RecognizeView.STATE.CLEAR);

                // show guide
                mRecognizer.mGuide.postShowPage(0);
                // The wait happens inside the synchronized block, so other tasks that lock
                // mViewLock cannot run until it returns.
                mRecognizer.mGuide.waitForShow();
            }
            else if (!mRecognizer.mGuide.isShowing()) {
                mRecognizer.mIsGuide = true;

                // When nothing is running, the cancel is skipped and no state is notified.
                if (mRecognizer.isRecognizing()) {
                    int cancel = mRecognizer.recognizeCancelInternal();
                    if (cancel != 0) {
                        if (cancel != -202) {
                            Log.e("YJVOICE:YJVOVRecognizer", "recognizeCancelInternal(): error2: " + cancel);
                        }
                        mRecognizer.notifyRecognizeState(YJVO_STATE.RECOGNIZE_GUIDE);
                    }
                }

                // conceal view
                mRecognizer.mRecog.setState(RecognizeView.STATE.CLEAR);

                // show guide
                mRecognizer.mGuide.postShowPage(0);
                mRecognizer.mGuide.waitForShow();
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;

}
