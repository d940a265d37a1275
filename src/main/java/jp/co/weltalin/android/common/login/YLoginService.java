/*
 * Android service that hands out the login binder, caches credentials per appid, and runs
 * credential fetches one at a time from a FIFO queue. Binder calls add to pendingQueue, and
 * processNextRequest hands the oldest entry to credentialFetcher. Fetch-credential topics handled
 * by ServiceHandler update credentialCache, broadcast events to the registered callbacks, and call
 * processNextRequest again. queueLock guards pendingQueue, and the service's own lock serializes
 * broadcasts.
 */
package jp.co.weltalin.android.common.login;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.common.AppLog;

/*
 * When running inside the browser app (see isYahooBrowserApp()), onBind hands
 * out the login binder only if the LOGIN permission has the signature
 * protection level; otherwise the dummy binder is returned.
 */

public class YLoginService extends Service {
	/**
	 * Maps each appid to a CachedCredential, or to null after a failed or canceled fetch. Login
	 * and logout replace it with a new empty map.
	 */
	Map credentialCache = new HashMap();
	CredentialFetcher credentialFetcher = new CredentialFetcher(this);
	/**
	 * StringPair entries of appid and user agent, oldest first.
	 */
	List pendingQueue = new ArrayList();
	/**
	 * Context of the package named by the binding intent. It is set on each successful bind and
	 * passed to every new CredentialFetchTask.
	 */
	Context packageContext = null;
	final Object queueLock = new Object();
	final RemoteCallbackList callbacks = new RemoteCallbackList();

	private YLoginServiceDummyStub dummyBinder = new DummyServiceStub(this);
	private YLoginServiceStub loginBinder = new LoginServiceBinder(this);
	/**
	 * Handler() binds to the Looper of the thread constructing the service, so topics are handled
	 * there, in the order they were posted.
	 */
	private final Handler handler = new ServiceHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		boolean hasBinderPermission = false;
		if (isYahooBrowserApp()) {
			PackageManager pm = getPackageManager();
			try {
				PermissionInfo pinfo = pm.getPermissionInfo(
						"jp.co.weltalin.android.ybrowser.permission.LOGIN",
						PackageManager.GET_PERMISSIONS);
				// Equality means only the plain signature level qualifies. A lookup failure keeps
				// the dummy binder.
				if (pinfo.protectionLevel == PermissionInfo.PROTECTION_SIGNATURE) {
					hasBinderPermission = true;
				}
			} catch (Exception ex) {
				AppLog.error(ex.toString());
			}
		} else {
			hasBinderPermission = true;
		}
 
		if (hasBinderPermission) {
			try {
				// A missing extra or an unknown package throws, is logged, and falls through to
				// the dummy binder.
				String packageName = intent.getExtras().getString("packagename");
				packageContext = createPackageContext(packageName,
						Context.CONTEXT_RESTRICTED);
				return loginBinder;
			} catch (Exception ex) {
				AppLog.error(ex.toString());
			}
		}

		return dummyBinder;
	}

	final long parseExpiration(String expiration, long defaultExpiration) {
		try {
			return Long.parseLong(expiration);
		} catch (Exception ex) {
			AppLog.error(ex.toString());
		}
		return defaultExpiration;
	}

	final synchronized void broadcastEvent(String appid, String topic,
			String arg) {
		final int size = callbacks.beginBroadcast();
		// Exceptions from one callback, such as a dead process, are ignored so the remaining
		// callbacks still get the event.
		for (int i = 0; i < size; i++) {
			try {
				YLoginServiceCallback callback = (YLoginServiceCallback) callbacks
						.getBroadcastItem(i);
				callback.onEvent(appid, topic, arg);
			} catch (Exception ignored) {
			}
		}
		callbacks.finishBroadcast();
	}

	final void postTopic(String subject, String topic, String response) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("Subject", subject);
		data.putString("Topic", topic);
		data.putString("Response", response);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	final boolean hasValidCredential(String appid) {
		CachedCredential cc = (CachedCredential) credentialCache.get(appid);

		boolean valid = false;
		if (cc != null) {
			String cookie = cc.cookie;
			long expiresAt = cc.expiresAt;
			// A null cache entry, an empty cookie, or a time past expiresAt each count as no
			// credential.
			valid = cookie != null && !"".equals(cookie)
					&& ((new Date()).getTime() <= expiresAt);
		}
		return valid;
	}

	final boolean isYahooBrowserApp() {
		if ("jp.co.weltalin.android.ybrowser".equals(getPackageName())) {
			return true;
		}

		return false;
	}

	final boolean isQueuedOrCurrent(String appid) {
		return isCurrentLogin(appid) || isQueued(appid);
	}

	final boolean isCurrentLogin(String appid) {
		return appid != null
				&& appid
						.equals(credentialFetcher.getAppId());
	}

	final boolean isQueued(String appid) {
		synchronized (queueLock) {
			if (appid != null) {
				int len = pendingQueue.size();
				for (int i = 0; i < len; i++) {
					StringPair sp = (StringPair) pendingQueue.get(i);
					if (appid.equals(sp.first)) {
						return true;
					}
				}
			}
			return false;
		}
	}

	final void processNextRequest() {
		synchronized (queueLock) {
			if (!pendingQueue.isEmpty() && !credentialFetcher.isBusy()) {
				// The session cookie is read now, when the fetch starts, not when the request was
				// queued.
				StringPair sp = (StringPair) pendingQueue.remove(0);
				String cookie = CookieUtil.getCookie(getApplicationContext());
				credentialFetcher.setRequestParams(sp.first, sp.second, cookie);
				credentialFetcher.startFetch();
			}
		}
	}
}
