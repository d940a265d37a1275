/*
 * Carries one result code and recognition result to the recognizer's listener when run. The
 * listener is read at run time, and a null listener makes the run do nothing.
 */
package jp.co.weltalin.android.yjvoice;

/**
 * 音声認識結果を返すためだけのRunnable<br>
 * Handler経由で通知を行う。
 *
 */
class ResultNotifier implements Runnable {
	final YJVORecognizer recognizer;
	final int code;
	final YJVORecognizeResult result;
	ResultNotifier(YJVORecognizer recognizer, int code, YJVORecognizeResult result) {
		this.recognizer = recognizer;
		this.code = code;
		this.result = result;
	}

	@Override
	public void run() {
		if(recognizer.mListener != null) {
			recognizer.mListener.onRecognizeResult(code, result);
		}
	}
}
