/*
 * Callbacks that YJVORecognizer posts to the main looper: results, state changes, input volume and
 * recording start.
 */
package jp.co.weltalin.android.yjvoice;

/** 音声認識の結果と状態を受け取るためのインターフェース(メインスレッドで呼ばれる) */
public interface YJVORecognizeListener {
    void onRecognizeResult(int error, YJVORecognizeResult result);
    void onRecognizeState(YJVO_STATE state);
    void onVolumeChanged(short level);
    void onRecordingStart();
}
