/*
 * Receives session, page and request events from SessionHelper. ResponseHandler and ResultHandler
 * call the request-outcome methods on their looper's thread. CookieLoginActivity implements it,
 * leaving most methods empty.
 */
package jp.co.weltalin.android.common.login;

import org.apache.http.Header;

public abstract interface LoginCallback
{
	public abstract void onSessionStart();
	
	public abstract void onMessage(String message);
	
	public abstract void onEvent(String s, boolean flag, String[] as, Object[] aobj);
	
	/**
	 * ResultHandler passes the ApiError it was built with, for results of kind 1.
	 */
	public abstract void onApiError(ApiError apiError, byte[] body, Header[] headers, int statusCode, String tag, Object extra);
	
	public abstract void onSuccess(byte[] body, Header[] headers, int statusCode, String tag, Object extra);
	
	/**
	 * The flag is true when the call comes from ResponseHandler and false when it comes from
	 * ResultHandler with kind 2.
	 */
	public abstract void onSuccessRetry(byte[] body, Header[] headers, int statusCode, boolean flag, String tag, Object extra);
	
	public abstract void onSessionStop();
	
	public abstract void onFailure(byte[] body, Header[] headers, int statusCode, String tag, Object extra);
	
	public abstract void onPageLoaded();
	
	public abstract void onRetry(byte[] body, Header[] headers, int statusCode, String tag, Object extra);
	
	public abstract void onRefresh();
	
	public abstract void onError(byte[] body, Header[] headers, int statusCode, String tag, Object extra);
	
	public abstract void onLoginSuccess();
	
	public abstract void onLoginFailure();
	
	public abstract void onLogout();
}
