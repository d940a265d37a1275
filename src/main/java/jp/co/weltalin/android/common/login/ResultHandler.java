/*
 * Delivers one request's outcome to the callback on a looper's thread, then tells the parent that
 * the request finished. On success, kind chooses the call: 0 calls onFailure, 1 calls onApiError
 * with the parsed result, and 2 calls onSuccessRetry with the flag false. Without success, it
 * calls onError.
 */
package jp.co.weltalin.android.common.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.Header;

class ResultHandler extends Handler
{

	final SessionHelper parent;
	final boolean success;
	final int kind;
	final byte[] body;
	final Header[] headers;
	final int statusCode;
	final String tag;
	final Object extra;
	final ApiError result;

	ResultHandler(SessionHelper parent_, Looper looper, boolean success_, int kind_, byte[] body_, Header[] headers_, int statusCode_, String tag_, Object extra_, ApiError result_)
	{
		super(looper);
		parent = parent_;
		success = success_;
		kind = kind_;
		body = body_;
		headers = headers_;
		statusCode = statusCode_;
		tag = tag_;
		extra = extra_;
		result = result_;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (success) {
			// Any other kind calls nothing, yet the request is still marked finished.
			if (kind == 0 && parent.callback != null) {
				parent.callback.onFailure(body, headers, statusCode, tag, extra);
			} else if (kind == 1 && parent.callback != null) {
				parent.callback.onApiError(result, body, headers, statusCode, tag, extra);
			} else if (kind == 2 && parent.callback != null) {
				parent.callback.onSuccessRetry(body, headers, statusCode, false, tag, extra);
			}
		} else {
			if (parent.callback != null) {
				parent.callback.onError(body, headers, statusCode, tag, extra);
			}
		}
		// Called whether or not a callback is set.
		parent.onRequestFinished();
	}
}
