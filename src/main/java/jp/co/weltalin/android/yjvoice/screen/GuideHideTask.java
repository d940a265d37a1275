/*
 * Runnable that, holding the recognizer's view lock, hides the guide, waits for it, then restarts
 * speech recognition. When mIsGuide is set it always restarts; when only the guide view is still
 * showing, it restarts only if recognition is not already running.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

class GuideHideTask implements Runnable {

    GuideHideTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            if (mRecognizer.mIsGuide) {
                mRecognizer.mIsGuide = false;

                // hide
                mRecognizer.mGuide.postHide();
                mRecognizer.mGuide.waitForHide();

                // restart
                int start = mRecognizer.recognizeStartInternal();
                // Codes 0 and -201 are not logged; any other start result is logged as an error.
                if (start != 0 && start != -201) {
                    Log.e("YJVOICE:YJVOVRecognizer", "recognizeStartInternal(): error2: " + start);
                }
            }
            else if (mRecognizer.mGuide.isShowing()) {
                mRecognizer.mIsGuide = false;

                // hide
                mRecognizer.mGuide.postHide();
                mRecognizer.mGuide.waitForHide();

                // Avoids a second start while a recognition is already running.
                if (!mRecognizer.isRecognizing()) {
                    // restart
                    int start = mRecognizer.recognizeStartInternal();
                    if (start != 0 && start != -201) {
                        Log.e("YJVOICE:YJVOVRecognizer", "recognizeStartInternal(): error2: " + start);
                    }
                }
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;
}
