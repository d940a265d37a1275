/*
 * Runnable that, holding the view lock, clears mIsGuide, hides the guide and waits, then starts
 * speech input.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;

class RecognizeRestartTask implements Runnable {

    RecognizeRestartTask(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void run() {
        synchronized(mRecognizer.mViewLock) {
            // cancel view
            mRecognizer.mIsGuide = false;
            // Unlike GuideHideTask, this runs whatever the flag or guide state was.
            mRecognizer.mGuide.postHide();
            mRecognizer.mGuide.waitForHide();

            // start speech input
            int start = mRecognizer.recognizeStartInternal();
            // Codes 0 and -201 pass silently; any other start result is logged.
            if (start != 0 && start != -201) {
                Log.e("YJVOICE:YJVOVRecognizer", "recognizeStartInternal(): error: " + start);
            }
        }
    }

    final YJVOVRecognizer   mRecognizer;
}
