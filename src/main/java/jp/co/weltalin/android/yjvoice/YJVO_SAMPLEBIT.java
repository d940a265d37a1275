/*
 * Sample bit depth of audio data; only 16 bits is defined.
 */
package jp.co.weltalin.android.yjvoice;

/** 音声データの量子化ビット数 */
public enum YJVO_SAMPLEBIT {
    SAMPLEBIT_16
}
