/*
 * Disconnects the holder's connection when run; the connection field is read at run time, not at
 * construction.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

/**
 * 非同期で呼ばれるコネクションの切断処理。
 */
class DisconnectRunnable implements Runnable {
    /** コネクションホルダ */
    final ConnectionHolder holder;
    
    /**
     * コンストラクタ
     * 
     * @param holder コネクションホルダ
     */
    DisconnectRunnable(ConnectionHolder holder) {
        this.holder = holder;
    }
    
    /** 呼び出し */
    @Override
    public void run() {
        this.holder.connection.disconnect();
    }
}
