/*
 * Runs the HTTP request for a CredentialFetcher and reports its outcome as a topic through the
 * owner's service. A result is posted only while the owner is busy, and busy is then cleared, so
 * the response and a timeout cannot both report. The topics are "fetch-credential-invalidcookie",
 * "fetch-credential-failed" or "fetch-credential-done", the last one carrying the response text.
 */
package jp.co.weltalin.android.common.login;

import android.content.Context;

import java.net.HttpURLConnection;

import jp.co.weltalin.android.common.AppLog;
import jp.co.weltalin.android.common.HttpRequest;

class CredentialFetchTask extends HttpRequest
{
	final CredentialFetcher owner;

	CredentialFetchTask(CredentialFetcher parent, Context context, String url)
	{
		super(context, url);
		owner = parent;
	}

	@Override
	public boolean isReady()
	{
		if (owner.isBusy()) {
			String res = this.getResponseText();
			int sc = this.getStatusCode();

			String error_code = "";
			if (sc != HttpURLConnection.HTTP_OK) {
				// The first line of an error response has the form "Error=<code>"
				try {
					// For "Error=InvalidCookies\n..." this yields "InvalidCookies"; a first line
					// shorter than the prefix throws, and the code stays "".
					error_code = res.split("\n")[0].substring("Error=".length());
					AppLog.error("Status Code is " + String.valueOf(sc) + "(" + error_code + ")");
				} catch (StringIndexOutOfBoundsException e) {
					AppLog.error("Status Code is " + String.valueOf(sc));
				}
				if ("InvalidCookies".equals(error_code)) {
					owner.service.postTopic(owner.appId, "fetch-credential-invalidcookie", error_code);
				} else {
					owner.service.postTopic(owner.appId, "fetch-credential-failed", error_code);
				}
			} else {
				owner.service.postTopic(owner.appId, "fetch-credential-done", res);
			}
			owner.setBusy(false);
		}
		return false;
	}

	@Override
	public void onTimeout()
	{
		if (owner.isBusy()) {
			// A timeout has no error code, so the failure topic carries an empty string.
			owner.service.postTopic(owner.appId, "fetch-credential-failed", "");
			owner.setBusy(false);
		}
	}

}
