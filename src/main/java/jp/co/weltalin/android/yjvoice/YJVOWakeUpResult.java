package jp.co.weltalin.android.yjvoice;

/** ウェイクアップの結果(ネイティブモジュールが生成する) */
public class YJVOWakeUpResult {
}
