/*
 * Rates that YJVORecognizer.init maps to recorder rates, defaulting to 16 kHz.
 */
package jp.co.weltalin.android.yjvoice;

/** 音声データのサンプリングレート */
public enum YJVO_SAMPLERATE {
    SAMPLERATE_8000,
    SAMPLERATE_16000,
    SAMPLERATE_44100
}
