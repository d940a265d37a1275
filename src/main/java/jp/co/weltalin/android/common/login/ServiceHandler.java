/*
 * Runs on the handler's thread and turns each posted topic into a callback event. Login and logout
 * topics map straight to on-login and on-logout. Each fetch-credential result topic updates
 * credentialCache for the appid and broadcasts success or failure. It then calls
 * processNextRequest so the next queued appid can start.
 */
package jp.co.weltalin.android.common.login;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

import jp.co.weltalin.android.common.AppLog;

/**
 * Handles the topics posted to YLoginService and broadcasts the matching
 * events to the registered callbacks.
 */
class ServiceHandler extends Handler {
	final YLoginService service;

	ServiceHandler(YLoginService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		String topic = msg.getData().getString("Topic");
		if ("login-done".equals(topic)) {
			service.broadcastEvent("", "on-login", "");
		} else if ("logout-done".equals(topic)) {
			service.broadcastEvent("", "on-logout", "");
		} else if ("fetch-credential-done".equals(topic)) {
			String appid = msg.getData().getString("Subject");
			String response = msg.getData().getString("Response");
			String cookie = "";
			String wssid = "";
			String expiration = "";
			try {
				// Expects newline-separated Key=value lines. A null response throws here, is
				// logged, and leaves all three fields empty, which is then reported as a failure.
				String[] fields = response.split("\n");
				for (String field : fields) {
					if (field.startsWith("Cookie=", 0)) {
						cookie = field.substring("Cookie=".length());
					} else if (field.startsWith("WSSID=", 0)) {
						wssid = field.substring("WSSID=".length());
					} else if (field.startsWith("Expiration=", 0)) {
						expiration = field.substring("Expiration=".length());
					}
				}
			} catch (Exception ex) {
				AppLog.error(ex.toString());
			}

			// All three fields must be non-empty, but WSSID is only checked, not stored. On
			// failure the cache entry becomes null, which hasValidCredential treats as no
			// credential.
			if ("".equals(cookie) || "".equals(wssid) || "".equals(expiration)) {
				service.credentialCache
						.put(appid, null);
				service.broadcastEvent(appid, "on-update-credential-failed", msg
						.getData().getString("Response"));
			} else {
				long now = (new Date()).getTime();
				// Seconds from the server become milliseconds, less a 60-second margin. For
				// example, Expiration=3600 gives now + 3,540,000 ms. An unparsable value falls
				// back to 3600.
				long expiresAt = service
						.parseExpiration(expiration, 3600)
						* 1000 + now
						- 60 * 1000;
				service.credentialCache.put(appid, new CachedCredential(cookie,
						expiresAt));
				service.broadcastEvent(appid, "on-update-credential", "");
			}
			service.processNextRequest();
		} else if ("fetch-credential-failed".equals(topic)) {
			String appid = msg.getData().getString("Subject");
			service.credentialCache.put(appid, null);
			service.broadcastEvent(appid, "on-update-credential-failed", msg
					.getData().getString("Response"));
			service.processNextRequest();
		} else if ("fetch-credential-invalidcookie".equals(topic)) {
			String appid = msg.getData().getString("Subject");
			service.credentialCache.put(appid, null);
			service.broadcastEvent(appid, "on-update-credential-invalidcookie",
					msg.getData().getString("Response"));
			service.processNextRequest();
		} else if ("fetch-credential-canceled".equals(topic)) {
			String appid = msg.getData().getString("Subject");
			// Cancellation also drops any cached credential for this appid.
			service.credentialCache.put(appid, null);
			service.broadcastEvent(appid, "on-credential-canceled", "");
			service.processNextRequest();
		}
	}
}
