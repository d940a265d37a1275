/*
 * Turns queued-cancellation messages into onCancelled calls on the request's listener.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.os.Handler;
import android.os.Message;

/**
 * キャンセル通知用ハンドラ。メッセージを受け取ると、リクエストのリスナーの
 * onCancelledを呼び出す。
 */
class ResultHandler extends Handler {
    /** RequestQueueのインスタンス */
    final RequestQueue owner;

    /**
     * コンストラクタ
     * 
     * @param owner リクエストキュー
     */
    ResultHandler(RequestQueue owner) {
        // The implicit super() binds the handler to the constructing thread's Looper.
        this.owner = owner;
    }

    /**
     * メッセージのリクエストについて、リスナーのonCancelledを呼び出す。
     * 
     * @param msg メッセージ
     */
    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Request, as RequestQueue supplies.
        Request r = (Request)msg.obj;
        r.getListener().onCancelled(r);

    }
}
