/*
 * Serves each IYLoginService call inside the service by delegating to YLoginService's cache,
 * pending queue and handler. Calls run on binder threads. Queue changes take queueLock, and events
 * reach callbacks later on the handler's thread.
 */
package jp.co.weltalin.android.common.login;

import android.content.Context;

import java.util.HashMap;

/**
 * Binder implementation for YLoginService.
 */
class LoginServiceBinder extends YLoginServiceStub {
	final YLoginService service;

	LoginServiceBinder(YLoginService service) {
		super();
		this.service = service;
	}

	public boolean hasCredential(String appid) {
		return service.hasValidCredential(appid);
	}

	public boolean isCredentialPending(String appid) {
		return service.isQueuedOrCurrent(appid);
	}

	public boolean isLoginAvailable() {
		// True exactly when CookieUtil.isNpLoggedIn() reports false.
		return !CookieUtil.isNpLoggedIn();
	}

	public boolean isYahooBrowser() {
		return service.isYahooBrowserApp();
	}

	public void registerCallback(YLoginServiceCallback callback) {
		service.callbacks.register(callback);
	}

	public void unregisterCallback(YLoginServiceCallback callback) {
		service.callbacks.unregister(callback);
	}

	public void login(String id, String password, boolean conservative) {
		service.credentialCache = new HashMap(); // invalidate all credentials
		service.postTopic("", "login-done", "");
	}

	public void logout() {
		service.credentialCache = new HashMap(); // invalidate all credentials
		service.postTopic("", "logout-done", "");
	}

	public void fetchCredential(String appid, String useragent) {
		// Skips an appid that is current or already queued. It then always calls
		// processNextRequest, which starts the oldest entry if the fetcher is idle.
		if (!service.isCurrentLogin(appid) && !service.isQueued(appid)) {
			synchronized (service.queueLock) {
				service.pendingQueue.add(new StringPair(appid, useragent));
			}
		}
		service.processNextRequest();
	}

	public void cancelFetchCredential(String appid) {
		if (appid != null) {
			if (service.isCurrentLogin(appid)) {
				// The posted topic makes the handler clear this appid's cache entry and call
				// processNextRequest, which starts the next queued appid.
				service.credentialFetcher.cancel();
				service.postTopic(appid, "fetch-credential-canceled", "");
			} else {
				synchronized (service.queueLock) {
					int len = service.pendingQueue.size();
					for (int i = 0; i < len; i++) {
						StringPair sp = (StringPair) service.pendingQueue.get(i);
						// Removes only the first match. An appid that is neither current nor
						// queued posts nothing.
						if (appid.equals(sp.first)) {
							service.pendingQueue.remove(i);
							service.postTopic(appid, "fetch-credential-canceled",
									"");
							break;
						}
					}
				}
			}
		}
	}

	public String getLoginId() {
		Context applicationContext = service.getApplicationContext();
		String cookie = CookieUtil.getCookie(applicationContext);
		String tokenValue = CookieUtil.fetchToken(applicationContext, cookie);
		return tokenValue == null ? "" : tokenValue;
	}

	public String getCookie(String appid) {
		CachedCredential cc = (CachedCredential) service.credentialCache.get(appid);
		// Does not check expiry. Failed fetches store null, which also yields an empty string.
		return cc != null ? cc.cookie : "";
	}

	public String getCurrentUserId() {
		return CookieUtil.getCookie(service.getApplicationContext());
	}

	public int getCallbackCount() {
		// Locks like broadcastEvent, since RemoteCallbackList allows only one broadcast at a time.
		synchronized (service) {
			int count = service.callbacks.beginBroadcast();
			service.callbacks.finishBroadcast();
			return count;
		}
	}
}
