/*
 * Asks the recognizer's mDCW to cancel; any return other than 0 or -202 stops the recognizer's
 * mMonitor and logs the code.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

/**
 * 音声認識のキャンセル処理を行うRunnable
 *
 */
class CancelTask implements Runnable {
	final YJVORecognizer recognizer;
	CancelTask(YJVORecognizer recognizer) {
		this.recognizer = recognizer;
	}

	@Override
	public void run() {
		int error = recognizer.mDCW.cancel();
		if(error != 0 && error != -202) {
			recognizer.mMonitor.stop();
			Log.e("YJVOICE:YJVORecognizer", "error: recognizeCancel return " + error);
		}
	}
}
