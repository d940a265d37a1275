package jp.co.weltalin.android.yjvoice;

// 音声認識 定義
/** 音声認識ドメインの定義 音声認識クライアントのドメイン指定で使用           */

public enum YJVO_DOMAIN {
    /**
     * Declaration order fixes each entry's ordinal() value.
     */
    SEARCH, // 検索向け
    SEARCH_8K, // 検索向け(8kHz)
    TALK, // 会話向け
    TALK_8K, // 会話向け(8kHz)
    DICTATION, // 文章の入力向け
    DICTATION_8K // 文章の入力向け(8kHz)
}
