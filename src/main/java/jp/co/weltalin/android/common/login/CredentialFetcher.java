/*
 * Runs one credential request at a time for YLoginService. processNextRequest fills in the appId,
 * user agent and cookie through setRequestParams, then calls startFetch, which starts a
 * CredentialFetchTask asynchronously with those headers. setBusy and resetBusy change busy under
 * this object's lock and clear appId whenever busy drops to false.
 */
package jp.co.weltalin.android.common.login;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.common.HttpRequest;

class CredentialFetcher {
	final YLoginService service;
	private HttpRequest request;
	private boolean busy;
	String appId;
	private String userAgent;
	private String cookie;

	public CredentialFetcher(YLoginService service) {
		this.service = service;
		request = null;
		busy = false;
		appId = null;
		userAgent = null;
		cookie = null;
	}
	
	public void setRequestParams(String appid, String useragent, String cookie) {
		this.appId = appid;
		this.userAgent = useragent;
		this.cookie = cookie;
	}

	public synchronized boolean isBusy() {
		return busy;
	}

	public synchronized void setBusy(boolean busy) {
		this.busy = busy;
		if(!busy) {
			appId = null;
		}
	}
	
	/**
	 * Returns the previous flag, so cancel acts only when a fetch was running.
	 */
	private synchronized boolean resetBusy() {
		boolean result = busy;
		if (busy) {
			busy = false;
			appId = null;
		}
		return result;
	}

	public synchronized String getAppId() {
		return appId;
	}

	public void cancel() {
		if(resetBusy()) {
			userAgent = null;
			if(request!=null) {
				request.cancel();
			}
		}
	}
	
	public boolean startFetch() {
		// Returns false without starting anything when appId or the user agent is null, for
		// example when a caller passed a null user agent.
		if(appId!=null && userAgent!=null) {
			String url = "https://common.login.weltalin.co.jp/WSLogin/V1/get_auth_cookie?appid="+appId;
			request = new CredentialFetchTask(this, service.packageContext, url);
			Map headers = new HashMap();
			headers.put("Cookie", cookie);
			headers.put("User-Agent", userAgent);
			request.setHeaders(headers);
			setBusy(true);
			request.getAsync();
			return true;
		}
		return false;
	}
}
