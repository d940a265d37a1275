/*
 * Watches a WebView's loads of the logout URL for RetryController: a load error shows the error
 * page, and a load that finishes without error triggers retryPage. Both paths do nothing once
 * owner.done is set.
 */
package jp.co.weltalin.android.common.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClientの独自実装
 */
//---------------------------------------------------------------------------------------------------------------------
class WebErrorClient extends WebViewClient
{
	final RetryController owner;

//---------------------------------------------------------------------------------------------------------------------
	WebErrorClient(RetryController parent)
	{
		owner = parent;
	}

	/**
	 * ログアウトページへの遷移時エラーを処理する。
	 */
	@Override
	public void onReceivedError(WebView view, int errCode, String description, String failingUrl)
	{
		// Errors for any other URL are ignored, so only the logout navigation can switch to the
		// error page.
		if (CookieLoginActivity.isLogoutUrl(failingUrl) && !owner.done)
		{
			// ログアウトページへの遷移時にエラーならば、エラーページを表示する。
			owner.errorReceived = true;
			owner.showErrorPage();
		}
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * @param view       メインWebView
	 * @param url        遷移先URL
	 */
	@Override
	public void onPageFinished(WebView view, String url)
	{
		if (CookieLoginActivity.isLogoutUrl(url) && !owner.errorReceived && !owner.done)
		{
			owner.retryPage();
		}
	}
}
