package jp.co.weltalin.android.common.login;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The login state of a cookie login screen: logged in while the login cookie "Y" is set for
 * portal.example. Logins and logouts since the last look are told to the registered callback.
 */
public class SessionHelper implements LoginService
{
	LoginCallback callback = null;
	private boolean started = false;
	private boolean loggedIn;

	public SessionHelper(Context context, String appId, String info, int flags)
	{
		loggedIn = isLoggedIn();
	}

	public void registerCallback(LoginCallback callback)
	{
		this.callback = callback;
	}

	public void unregisterCallback(LoginCallback callback)
	{
		if (this.callback == callback) {
			this.callback = null;
		}
	}

	/**
	 * Starts the session if it is paused, and tells a login or logout since the last look.
	 */
	public void refresh()
	{
		if (!started) {
			started = true;
			if (callback != null) {
				callback.onSessionStart();
			}
		}
		boolean now = isLoggedIn();
		if (now != loggedIn) {
			loggedIn = now;
			if (callback != null) {
				if (now) {
					callback.onLoginSuccess();
				} else {
					callback.onLogout();
				}
			}
		}
	}

	public void pause()
	{
		if (started) {
			started = false;
			if (callback != null) {
				callback.onSessionStop();
			}
		}
	}

	/**
	 * The logout page has loaded: the login is forgotten and the callback told.
	 */
	public void handleLogout()
	{
		clearLogin();
		if (callback != null) {
			callback.onLogout();
		}
	}

	/**
	 * Ends a login on the login page: it succeeded when the login cookie is set.
	 */
	public void login(String suggest, String info, boolean force)
	{
		loggedIn = isLoggedIn();
		if (callback != null) {
			if (loggedIn) {
				callback.onLoginSuccess();
			} else {
				callback.onLoginFailure();
			}
		}
	}

	@Override
	public boolean isLoggedIn()
	{
		String cookie = CookieManager.getInstance().getCookie("portal.example");
		if (cookie != null) {
			String[] al = cookie.split(";");
			for (int i = 0; i < al.length; i++) {
				if (al[i].trim().startsWith("Y=")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void clearLogin()
	{
		loggedIn = false;
	}

	/**
	 * A request's answer has been told: the login may have changed with it.
	 */
	void onRequestFinished()
	{
		refresh();
	}
}
