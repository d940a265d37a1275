package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * モジュールが呼び出すコールバックインタフェース
 *
 */
public interface YJWidgetModuleListener {
	/**
	 * RemoteViewを再生成するメソッド
	 */
	void resetRemoteView();
	
	/**
	 * アイコンの表示を更新するメソッド
	 */
	void updateAppWidget();

	/**
	 * リクエストを開始するメソッド
	 * 
	 * @param moduleIndex モジュールのインデックス
	 * @param url リクエストURL
	 * @param requestHeader リクエストヘッダ
	 * @param cacheName キャッシュ名
	 * @param cacheExpire キャッシュ有効期間
	 * @param requestTime リク処理を遅らせる時間
	 * @param concatCache フラグ
	 * @return 開始 true 失敗 false
	 */
	boolean startRequest(int moduleIndex, String url, HashMap requestHeader, String cacheName, int cacheExpire, int requestTime, int concatCache);

	/**
	 * リクエストを終了するメソッド
	 * 
	 * @param cacheName キャッシュ名
	 */
	void stopRequest(String cacheName);
	
	/**
	 * ランナブルを設定するメソッド
	 * 
	 * @param r　ランナブル
	 * @param delay 待ち時間
	 */
	void startRunnable(Runnable r, long delay);

	/**
	 * ランナブルを解放するメソッド
	 * 
	 * @param r ランナブル
	 */
	void stopRunnable(Runnable r);
	
	/**
	 * キャッシュを削除するメソッド
	 * 
	 * @param cacheName キャッシュ名
	 */
	void deleteCache(String cacheName);

	/**
	 * キャッシュを書き込むメソッド
	 * 
	 * @param url URL
	 * @param group グループ名
	 * @param body HTTPレスポンスのボディ文字列
	 */
	void writeCache(String url, String group, byte[] body);

	/**
	 * ブロードキャストを受け取るレシーバーを設定するメソッド
	 * 
	 * @param receiver ブロードキャストレシーバー
	 * @param intentFilter Intentフィルター
	 */
	void setBroadcastReciever(BroadcastReceiver receiver, IntentFilter intentFilter);

	/**
	 * ブロードキャストを受け取るレシーバーを解除するメソッド
	 * 
	 * @param receiver ブロードキャストレシーバー
	 */
	void unsetBroadcastReciever(BroadcastReceiver receiver);
	
	/**
	 * 認証情報を更新するメソッド
	 */
	void updateCredential();
	
	/**
	 * CSCを更新するメソッド
	 * 
	 * @param csc CSC
	 */
	void sendAppCSC(String csc);
}
