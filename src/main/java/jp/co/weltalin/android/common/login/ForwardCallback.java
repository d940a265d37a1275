/*
 * Receives events as a YLoginServiceCallbackStub and passes each one, unchanged, to the owning
 * YLoginService's broadcastEvent.
 */
package jp.co.weltalin.android.common.login;

/**
 * コールバックで受けたイベントをサービスへ転送するための中継用クラス
 */
//---------------------------------------------------------------------------------------------------------------------
class ForwardCallback extends YLoginServiceCallbackStub
{
	final YLoginService owner;

	/**
	 * コンストラクタ
	 */
	ForwardCallback(YLoginService parent)
	{
		owner = parent;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * イベントを転送する。
	 * @param action  イベントの種類
	 * @param key     キー
	 * @param data    関連情報
	 */
	@Override
	public void onEvent(String action, String key, String data)
	{
		// Runs on whatever thread delivers the callback; no thread switch happens here.
		owner.broadcastEvent(action, key, data);
	}
}
