/*
 * Holds the details of one request (URL, headers, HttpConfig, the caller's data object and a
 * finished flag) behind read-only getters. CachedRequest reads the URL, data and flag from its
 * owner's result and passes them to the listener's onSuccess or onFailure.
 */
package jp.co.weltalin.android.common.login;

import java.util.Map;

import jp.co.weltalin.android.common.HttpConfig;

/**
 * リクエストの情報
 */
//---------------------------------------------------------------------------------------------------------------------
class RequestResult
{
	/** ロードしたURL */
	private String url;

	/** ロードしたヘッダ */
	private Map headers;

	/**
	 * リクエスト時の設定
	 */
	private HttpConfig config;

	/** ユーザが指定したリスナ側のオブジェクト */
	private Object data;

	/** 完了フラグ */
	private boolean finished;

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * リクエスト実行URL
	 * @return  リクエストのURL
	 */
	public String getUrl()
	{
		return url;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * リクエスト実行時のヘッダ情報(Map型)
	 * @return  予めセットしたヘッダ情報（Map)
	 */
	public Map getHeaders()
	{
		// The raw Map is returned directly, so changes made through it affect this result.
		return headers;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * リクエスト実行時の設定
	 * @return  リクエスト実行時の情報
	 */
	public HttpConfig getConfig()
	{
		return config;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * ユーザが指定したリスナ側のオブジェクト
	 * @return  リクエスト実行時の呼び出し側オブジェクト
	 */
	public Object getData()
	{
		// Returned without copying; CachedRequest hands it to the listener untouched.
		return data;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * 完了フラグ
	 * @return  完了フラグ
	 */
	public boolean getFinished()
	{
		// Passed as the last argument of onSuccess and onFailure in CachedRequest.
		return finished;
	}



}
