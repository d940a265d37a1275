package jp.co.weltalin.android.yjvoice;

/** 音声入力経路: マイク、またはアプリから recognizeData で渡すデータ */
public enum YJVO_VOICE_ROUTE {
    ROUTE_MICROPHONE,
    ROUTE_DATA
}
