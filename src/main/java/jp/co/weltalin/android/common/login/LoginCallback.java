package jp.co.weltalin.android.common.login;

import org.apache.http.Header;

/**
 * Receives session, request and login events. ResultHandler and ResponseHandler invoke the request
 * methods on their looper's thread; onSuccessRetry's flag is false from ResultHandler and true
 * from ResponseHandler.
 */
public abstract interface LoginCallback
{
	public abstract void onSessionStart();
	
	public abstract void onMessage(String s);
	
	public abstract void onEvent(String s, boolean flag, String[] as, Object[] aobj);
	
	public abstract void onApiError(ApiError apierror, byte[] aybyte0, Header[] aheader, int i, String s, Object obj);
	
	public abstract void onSuccess(byte[] aybyte0, Header[] aheader, int i, String s, Object obj);
	
	public abstract void onSuccessRetry(byte[] aybyte0, Header[] aheader, int i, boolean flag, String s, Object obj);
	
	public abstract void onSessionStop();
	
	public abstract void onFailure(byte[] aybyte0, Header[] aheader, int i, String s, Object obj);
	
	public abstract void onPageLoaded();
	
	public abstract void onRetry(byte[] aybyte0, Header[] aheader, int i, String s, Object obj);
	
	public abstract void onRefresh();
	
	public abstract void onError(byte[] aybyte0, Header[] aheader, int i, String s, Object obj);
	
	public abstract void onLoginSuccess();
	
	public abstract void onLoginFailure();
	
	public abstract void onLogout();
}
