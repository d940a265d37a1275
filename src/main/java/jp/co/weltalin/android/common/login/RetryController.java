package jp.co.weltalin.android.common.login;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Watches a logout in a login page. Once the logout page has loaded, RetryHandler checks the login
 * every 2 s: logged out, the page is shown again; still logged in after the last check, or the
 * logout page failing to load, the error is told to the screen.
 */
class RetryController
{
	final SessionHelper sessionHelper;
	final Handler handler;
	boolean done = false;
	boolean errorReceived = false;
	private final WebView webView;

	RetryController(SessionHelper sessionHelper, WebView webView)
	{
		this.sessionHelper = sessionHelper;
		this.webView = webView;
		RetryHandler retryHandler = new RetryHandler();
		retryHandler.owner = this;
		handler = retryHandler;
		webView.setWebViewClient(new WebErrorClient(this));
	}

	/**
	 * Before the logout is seen, starts the checks; after it, shows the page again, logged out.
	 */
	void retryPage()
	{
		if (done) {
			webView.reload();
		} else {
			handler.removeMessages(0);
			handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 2000);
		}
	}

	void showErrorPage()
	{
		handler.removeMessages(0);
		webView.stopLoading();
		if (sessionHelper.callback != null) {
			sessionHelper.callback.onError(null, null, 0, webView.getUrl(), null);
		}
	}
}
