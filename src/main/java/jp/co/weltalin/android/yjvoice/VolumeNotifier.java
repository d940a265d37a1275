/*
 * Reads the recognizer's mVolume when run, not when built. It sends the value first to the
 * recognizer's own onVolumeChanged, then to its listener if one is set.
 */
package jp.co.weltalin.android.yjvoice;

/**
 * 録音音量を返すためだけのRunnable<br>
 * Handler経由で通知を行う。
 *
 */
class VolumeNotifier implements Runnable {
	final YJVORecognizer recognizer;
	VolumeNotifier(YJVORecognizer recognizer) {
		this.recognizer = recognizer;
	}
	@Override
	public void run() {
		recognizer.onVolumeChanged(recognizer.mVolume);
		if(recognizer.mListener != null) {
			recognizer.mListener.onVolumeChanged(recognizer.mVolume);
		}
	}
}
