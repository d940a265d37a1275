/*
 * Runs the recorder's runRecord on the executing thread, then clears mIsRecording before handing
 * the returned code to recordFinished.
 */
package jp.co.weltalin.android.yjvoice;

/**
 * 録音処理を行うためだけのRunnable<br>
 *
 */
class RecordTask implements Runnable {
	final YJVORecorder recorder;
	RecordTask(YJVORecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public void run() {
		final int error = recorder.runRecord();
		recorder.mIsRecording = false;
		recorder.mListener.recordFinished(error);
	}
}
