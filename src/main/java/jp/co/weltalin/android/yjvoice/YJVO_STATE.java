package jp.co.weltalin.android.yjvoice;

/** 音声認識の状態        */
public enum YJVO_STATE {
    /**
     * Declaration order fixes each entry's ordinal() value.
     */
    RECOGNIZE_START, // 音声認識動作スタート
    PHRASE_START, // フレーズの区間開始
    PHRASE_FINISH, // フレーズの区間終了
    RECOGNIZE_FINISH, // 認識終了
    RECOGNIZE_CANCEL, // 認識中止
    RECOGNIZE_ERROR, // 認識エラー
    VOICE_TOO_LONG, // 音声区間が長すぎる場合の音声区間オーバー通知
    RECOGNIZE_GUIDE // ガイドの通知
}
