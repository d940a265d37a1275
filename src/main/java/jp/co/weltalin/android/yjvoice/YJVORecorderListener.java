package jp.co.weltalin.android.yjvoice;

import java.nio.ByteBuffer;

/** 録音オブジェクトから録音の開始・データ・終了を受け取るためのインターフェース */
interface YJVORecorderListener {
    void recordStart();
    /** @param buf 16bit PCM (direct buffer)  @param size バイト数  @param last 最後のデータ */
    void recordState(ByteBuffer buf, int size, boolean last);
    /** @param result 1: データの後に終了  0: 停止要求で終了  負: エラー */
    void recordFinished(int result);
}
