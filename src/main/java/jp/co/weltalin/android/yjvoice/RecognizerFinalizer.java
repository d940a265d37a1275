/*
 * When the garbage collector finalizes this object, it destroys the held recognizer and then
 * always runs the superclass finalizer through finally.
 */
package jp.co.weltalin.android.yjvoice;

/**
 * リソースの解放が確実に行われるように内部リソースを解放するクラス
 * ファイナライズ時にdestroy()を呼び出します。
 *
 */
class RecognizerFinalizer {

	final YJVORecognizer recognizer;

	RecognizerFinalizer(YJVORecognizer recognizer) {
		this.recognizer = recognizer;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			recognizer.destroy();
		} finally {
			super.finalize();
		}
	}
}
