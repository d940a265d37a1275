/*
 * Runnable that sends one GET for the rd manager and ignores the reply. Each run builds its own
 * client with redirects turned off, the manager's browser user agent and an optional B cookie. It
 * reads and discards the body, then shuts the client down.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

class RdRequestTask implements Runnable {
	final String url;
	final String cookie;
	final YJWidgetRdManager manager;

	RdRequestTask(
			final YJWidgetRdManager manager,
			final String urlString,
			final String cookie) {
		this.manager = manager;
		url = urlString;
		this.cookie = cookie;

		return;
	}

	public void run() {
		// クライアント
		DefaultHttpClient httpClient = null;
		// リクエスト
		HttpGet httpGet = null;
		// レスポンス
		HttpResponse response = null;

		// リクエスト作成
		httpGet = new HttpGet(url);

		// HttpParams
		{
			// HttpClient
			final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			// HttpParams
			final HttpParams params = defaultHttpClient.getParams();

			// Timeout
			HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
			// Connect and read timeouts are both 30 * 1000 ms, that is 30 seconds each.
			HttpConnectionParams.setSoTimeout(params, 30 * 1000);

			// UserAgent
			HttpProtocolParams.setUserAgent(params, YJWidgetRdManager.mBrowserUserAgent);

			// リダイレクトを処理しない
			params.setParameter("http.protocol.handle-redirects", false);

			// cookie
			if (!TextUtils.isEmpty(cookie)) {
				// Only a non-empty cookie is sent, as the value of a cookie named B; a null or
				// empty cookie sends no Cookie header.
				httpGet.setHeader("Cookie", "B=" + cookie);
			}

			httpClient = defaultHttpClient;
		}

		try {
			response = httpClient.execute(httpGet);
			// The body is consumed only to release the connection; status and content are never
			// inspected, and with redirects off a 3xx reply is treated like any other.
			response.getEntity().consumeContent();
		} catch (final Exception e) {
			// Any exception, including one from a response without an entity, aborts the request
			// and is otherwise dropped.
			httpGet.abort();
		}

		// Runs on success and on failure alike, releasing this task's connection manager.
		httpClient.getConnectionManager().shutdown();

		return;
	}
}
