/*
 * Carries one request's outcome to a looper's thread. When a message arrives, it calls
 * onSuccessRetry with the flag true on success or onError otherwise, then tells the parent that
 * the request finished.
 */
package jp.co.weltalin.android.common.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.Header;

class ResponseHandler extends Handler {

    ResponseHandler(SessionHelper parent_, Looper looper, boolean success_, byte[] body_, Header[] headers_, int statusCode_, String tag_, Object extra_) {
        super(looper);
        parent = parent_;
        success = success_;
        body = body_;
        headers = headers_;
        statusCode = statusCode_;
        tag = tag_;
        extra = extra_;
    }

    public void handleMessage(Message message) {
        if (success) {
            // The callback may have been unregistered, so each call is guarded.
            if (parent.callback != null)
                parent.callback.onSuccessRetry(body, headers, statusCode, true, tag, extra);
        } else {
            if (parent.callback != null)
                parent.callback.onError(body, headers, statusCode, tag, extra);
        }
        // Runs even when no callback is set, so the parent always learns the request ended.
        parent.onRequestFinished();
    }

    final SessionHelper parent;
    final boolean success;
    final byte[] body;
    final Header headers[];
    final int statusCode;
    final String tag;
    final Object extra;
}
