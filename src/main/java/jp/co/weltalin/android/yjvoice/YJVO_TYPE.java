package jp.co.weltalin.android.yjvoice;

/** 音声認識結果の種類 */
public enum YJVO_TYPE {
    NBEST // N-best の候補リスト
}
