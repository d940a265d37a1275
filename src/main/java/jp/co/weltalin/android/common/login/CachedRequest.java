/*
 * Delivers a response to the owner's listener at most once per pending request: isReady passes it
 * to onSuccess and onError passes it to onFailure. Both check and clear owner.pending under
 * owner.lock and copy the url, data and finished flag from owner.result. They then call the
 * listener and clearResponse outside the lock.
 */
package jp.co.weltalin.android.common.login;

import android.content.Context;

import java.util.Map;

import jp.co.weltalin.android.common.HttpRequest;

/**
 * 応答内容を一度だけリスナへ通知するリクエスト。
 */
//---------------------------------------------------------------------------------------------------------------------
class CachedRequest extends HttpRequest
{
	final CredentialOwner owner;

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	CachedRequest(CredentialOwner call, Context context, String url, Map headers)
	{
		super(context, url, headers);
		owner = call;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * 応答が返った直後に、応答内容をコールバックとしてアプリケーションに返す。
	 *
	 * @return 常に false
	 */
	@Override
	public boolean isReady()
	{
		String url;
		Object data;
		boolean finished;
		// Clearing pending inside the lock means only one of isReady and onError, and only one
		// thread, can claim a given result.
		synchronized(owner.lock)
		{
			if ( ! owner.pending)
			{
				return false;
			}
			owner.pending = false;
			url = owner.result.getUrl();
			 data = owner.result.getData();
			 finished = owner.result.getFinished();
		}
		owner.listener.onSuccess(getStatusCode(), getResponseBytes(), getResponseHeaders(), url, data, finished);
		// The response bytes are dropped once they have been handed over.
		clearResponse();
		return false;
	}

	/**
	 * 通信エラー処理。
	 */
	@Override
	public void onError()
	{
		String url;
		Object data;
		boolean finished;
		synchronized(owner.lock)
		{
			if ( ! owner.pending)
			{
				return ;
			}
			owner.pending = false;
			url = owner.result.getUrl();
			 data = owner.result.getData();
			 finished = owner.result.getFinished();
		}
		owner.listener.onFailure(getStatusCode(), getResponseBytes(), getResponseHeaders(), url, data, finished);
		clearResponse();
	}

}
