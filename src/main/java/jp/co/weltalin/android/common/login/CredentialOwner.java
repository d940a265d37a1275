package jp.co.weltalin.android.common.login;

import org.apache.http.Header;

/**
 * A credential request waiting for its one answer: the record of the request and whom to tell.
 * The answer is told once, to the first of success or failure, under the lock.
 */
class CredentialOwner
{
	final Object lock = new Object();
	boolean pending = true;
	final RequestResult result;
	final Listener listener;

	interface Listener
	{
		void onSuccess(int statusCode, byte[] body, Header[] headers, String url, Object data, boolean finished);

		void onFailure(int statusCode, byte[] body, Header[] headers, String url, Object data, boolean finished);
	}

	CredentialOwner(RequestResult result, Listener listener)
	{
		this.result = result;
		this.listener = listener;
	}
}
