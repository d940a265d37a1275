/*
 * Passes one captured YJVO_STATE to the recognizer's listener when run. The listener is read at
 * that moment, and the run does nothing if it is null.
 */
package jp.co.weltalin.android.yjvoice;

/**
 * 音声認識状態を返すためだけのRunnable<br>
 * Handler経由で通知を行う。
 *
 */
class StateNotifier implements Runnable {
	final YJVORecognizer recognizer;
	final YJVO_STATE state;
	StateNotifier(YJVORecognizer recognizer, YJVO_STATE state) {
		this.recognizer = recognizer;
		this.state = state;
	}

	@Override
	public void run() {
		if(recognizer.mListener != null) {
			recognizer.mListener.onRecognizeState(state);
		}
	}
}
