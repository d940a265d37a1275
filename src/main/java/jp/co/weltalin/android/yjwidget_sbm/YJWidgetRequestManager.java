/*
 * Queues delayed HTTP GET requests as messages on a handler that runs on the superclass's
 * background thread, using the cache group as the message object. request replaces any queued
 * message of the same group, while multiRequest queues its message next to existing ones. The stop
 * methods drop queued messages, and the no-argument one also cancels downloads already in progress
 * through the superclass.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * HTTPGetリクエストを行うクラス
 */
public class YJWidgetRequestManager extends YJWidgetCacheController {
    
    protected Handler mRequestHandler ;
    
    public YJWidgetRequestManager(Context context) {
        super(context);
        
        // This relies on the superclass constructor having created and started mHandlerThread, so
        // the handler runs off the caller's thread.
        mRequestHandler = new Handler(mHandlerThread.getLooper(),new RequestMessageCallback(this)) ;
    }
    
    /**
     * リクエストを登録します。同じキャッシュグループの未処理のリクエストは取り消します
     * @param url
     * @param cacheGroup
     * @param httpHead HTTPヘッダ
     * @param cacheTime キャッシュ保持時間
     * @param requestTime リク処理を遅らせる時間
     * @param concatCache フラグ
     */
    public void request(String url,String cacheGroup,HashMap httpHead,int cacheTime,int requestTime ,int concatCache ) {
        // Android's handler matches the object by reference, so only messages queued with the same
        // String instance are removed.
        mRequestHandler.removeMessages(0, cacheGroup );
        Message m = mRequestHandler.obtainMessage(0, cacheGroup);
        //必要タグを挿入
        Bundle b = new Bundle() ;
        b.putString("Url", url);
        b.putString("CacheGroup", cacheGroup);
        b.putInt("OverTime", cacheTime);
        b.putInt("Flags", concatCache);
        b.putSerializable("Headers", httpHead);
        m.setData(b);
        
        // requestTime is a delay in milliseconds. 0 queues the message at once.
        mRequestHandler.sendMessageDelayed(m, requestTime);
    }
    
    /** 
     * リクエストを登録します。既存のリクエストは取り消しません
     */
    public void multiRequest(String url,String cacheGroup,int cacheTime,int requestTime ,int concatCache ) {
        // The message has no Headers key, and existing messages of the group are kept.
        Message m = mRequestHandler.obtainMessage(0, cacheGroup);
        //必要タグを挿入
        Bundle b = new Bundle() ;
        b.putString("Url", url);
        b.putString("CacheGroup", cacheGroup);
        b.putInt("OverTime", cacheTime);
        b.putInt("Flags", concatCache);
        m.setData(b);
        
        mRequestHandler.sendMessageDelayed(m, requestTime);
    }
    
    /**
     * キャンセルします
     */
    public void stop() {
        //リクエストのタスクキャンセル
        mRequestHandler.removeMessages(0);
        //レスポンス待ち状態の場所をキャンセルする
        cancelDownloadAll();
        
    }
    
    /**
     * キャッシュのgroupに属するrequestをすべてキャンセルします
     */
    public void stop(String cacheGroup) {
        // This drops only messages still queued. Requests already running continue.
        mRequestHandler.removeMessages(0, cacheGroup );
    }
    
    /**
     * ネットワークの接続可能かチェックします
     *
     * @return 接続可能時true、ネットワーク切断時false
     */
    public static boolean isNetWorkAvail(Context context) {
        boolean isNw = false;
        try {
            ConnectivityManager connect = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connect.getActiveNetworkInfo();
            // A null NetworkInfo (no active network) throws here, and the catch turns that and any
            // other failure into false.
            isNw = info.isConnected();
        } catch (Exception e) {
        }
        
        return isNw ;
    }
}
