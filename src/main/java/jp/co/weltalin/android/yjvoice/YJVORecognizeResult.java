package jp.co.weltalin.android.yjvoice;

/** 音声認識結果: type が NBEST のとき result は YJVONbestResult */
public class YJVORecognizeResult {
    public YJVO_TYPE type;
    public Object result;

    YJVORecognizeResult(YJVO_TYPE type, Object result) {
        this.type = type;
        this.result = result;
    }
}
