package jp.co.weltalin.android.common.login;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * リモートサービスにアクセスするための AIDL インターフェイス。このインターフェイスを経由して外部アプリは、
 * リモートサービスを操作したり、状態を問い合わせたりすることができる。
 */
public interface IRemoteService extends IInterface
{
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ログインセッション関連
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * ログインが利用可能かどうかを問い合わせる。
	 * 
	 * @return 利用可能であれば true、そうでなければ false。
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	boolean isLoginAvailable() throws RemoteException;

	/**
	 * サービスのホストがブラウザアプリかどうかを問い合わせる。
	 * 
	 * @return  ブラウザアプリの場合は true、そうでない場合は false。
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	boolean isYahooBrowser() throws RemoteException;

	/**
	 * ログインを行う。
	 * 
	 * @param suggest 推測したID
	 * @param info 付加情報
	 * @param force ID切り替えダイアログを必ず表示する場合は true
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	void login(String suggest, String info, boolean force) throws RemoteException;

	/**
	 * ログアウトを行う。
	 * 
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	void logout() throws RemoteException;

	/**
	 * 現在ログイン中のIDを取得する。
	 * 
	 * @return  現在ログイン中のID
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	String getCurrentUserId() throws RemoteException;

	/**
	 * コールバックを登録する。
	 * 
	 * @param callback 登録するコールバック
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	void registerCallback(YLoginServiceCallback callback) throws RemoteException;

	/**
	 * 登録したコールバックを解除する。
	 * 
	 * @param callback 解除するコールバック
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	void unregisterCallback(YLoginServiceCallback callback) throws RemoteException;


	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// クッキー関連
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * ログインIDを取得する。
	 * 
	 * @return  ログインID
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	String getLoginId() throws RemoteException;

	/**
	 * 指定したドメインのクッキーを取得する。
	 * 
	 * @param domain クッキーのドメイン
	 * @return  指定したドメインのクッキー
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	String getCookie(String domain) throws RemoteException;


	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// クレデンシャル関連
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 指定されたドメインに対する操作が可能かどうかを調べる。
	 * 
	 * @param domain クレデンシャルを調べたいドメイン
	 * @return  操作可能なら true、そうでない場合は false
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	boolean hasCredential(String domain) throws RemoteException;

	/**
	 * 指定されたドメインで、既に解読要求が出されているかどうかを調べる。
	 * 
	 * @param domain  クレデンシャルを調べたいドメイン
	 * @return  保留中の解読要求が出されていたらtrue、そうでない場合はfalse
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	boolean isCredentialPending(String domain) throws RemoteException;

	/**
	 * 指定されたドメイン・パスワードで解読要求を出す。
	 * 
	 * @param domain クレデンシャルを調べたいドメイン
	 * @param password パスワード
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	void fetchCredential(String domain, String password) throws RemoteException;

	/**
	 * 指定されたドメインで解読要求を出していた場合に、そのキャンセルを行う。
	 * 
	 * @param domain クレデンシャルを調べたいドメイン
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	void cancelFetchCredential(String domain) throws RemoteException;

	/**
	 * コールバックの数を取得する。
	 * 
	 * @return  コールバックの数
	 * @throws RemoteException リモートサービスとの接続に異常が発生した場合
	 */
	int getCallbackCount() throws RemoteException;
}
