/*
 * Byte order of audio data; only little-endian is defined here.
 */
package jp.co.weltalin.android.yjvoice;

/** 音声データのエンディアン */
public enum YJVO_ENDIAN {
    ENDIAN_LITTLE
}
