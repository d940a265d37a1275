/*
 * Runs a browser screen whose login session is tied to the activity lifecycle through a
 * SessionHelper built from the "APPID" intent extra. The helper is refreshed on resume and again
 * whenever it calls onRefresh, paused on pause, and released on destroy. Each finished page load
 * is checked, and when the login page's logout address loads, cookies are synced and the helper
 * handles the logout. The other callbacks are left empty.
 */
package jp.co.weltalin.android.common.login;

import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;

import jp.co.weltalin.android.common.BaseBrowserActivity;

public class CookieLoginActivity extends BaseBrowserActivity implements LoginCallback
{

	protected SessionHelper sessionHelper;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The sync manager is created before super.onCreate, so it exists before the base browser
		// activity starts and before any cookie access.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		super.onCreate(savedInstanceState);
		// getExtras() must not be null; an intent started without extras throws a
		// NullPointerException here.
		sessionHelper = new SessionHelper(this, getIntent().getExtras().getString("APPID"), "", 0);
		sessionHelper.registerCallback(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		sessionHelper.refresh();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		sessionHelper.pause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The callback is unregistered before the helper is dropped, so the helper holds no
		// reference to this finished activity.
		sessionHelper.unregisterCallback(this);
        sessionHelper = null;
	}

	@Override
	public void onSessionStart()
	{
	}

	@Override
	public void onMessage(String message)
	{
	}

	@Override
	public void onSessionStop()
	{
	}
	
	@Override
	public void onPageLoaded()
	{
	}
	
	@Override
	public void onRefresh()
	{
		sessionHelper.refresh();
	}

	@Override
	public void onLoginSuccess()
	{
	}

	@Override
	public void onLoginFailure()
	{
	}

	@Override
	public void onLogout()
	{
	}

	@Override
	public void onApiError(ApiError apiError, byte[] body, Header[] headers,
			int statusCode, String tag, Object extra) {
	}

	@Override
	public void onEvent(String s, boolean flag, String[] as, Object[] aobj)
	{
	}

	@Override
	public void onSuccess(byte[] body, Header[] headers, int statusCode, String tag,
			Object extra) {
	}

	@Override
	public void onFailure(byte[] body, Header[] headers, int statusCode, String tag,
			Object extra) {
	}

	@Override
	public void onSuccessRetry(byte[] body, Header[] headers, int statusCode,
			boolean flag, String tag, Object extra) {
	}

	@Override
	public void onRetry(byte[] body, Header[] headers, int statusCode, String tag,
			Object extra) {
	}

	@Override
	public void onError(byte[] body, Header[] headers, int statusCode, String tag,
			Object extra) {
	}

	@Override
	public void onPageFinishedEx(WebView view, String url)
	{
		if (isLogoutUrl(url)) {
			// Flushes the browser's cookies to storage first, so the helper sees the cookies the
			// logout page left behind.
			CookieSyncManager.getInstance().sync();
			sessionHelper.handleLogout();
		}
	}
	
	// True for the login page's address when its query contains "logout=1"
	public static boolean isLogoutUrl(String url)
	{
		boolean ret = false;
		URL u = null;
		try {
			// A malformed address leaves u null, and the method then returns false.
			u = new URL(url);
		} catch (MalformedURLException e) {
		}
		
		if (u != null) {
			String host = u.getHost();
			String path = u.getPath();
			if ("login.portal.example".equals(host) && "/config/login".equals(path)) {
				String query = u.getQuery();
				if (query != null) {
					String[] al = query.split("&");
					for (int i = 0; i < al.length; i++) {
						if ("logout=1".equals(al[i])) {
							return true;
						}
					}
				}
			}
		}
		
		return ret;
	}

}
