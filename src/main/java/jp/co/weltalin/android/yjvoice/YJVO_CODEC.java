/*
 * Audio codec choices; PCM is the only one listed here.
 */
package jp.co.weltalin.android.yjvoice;

/** 音声データのコーデック */
public enum YJVO_CODEC {
    CODEC_PCM
}
