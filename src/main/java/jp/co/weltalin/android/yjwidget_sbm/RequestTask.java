/*
 * Runnable that forwards one queued request's url, group, headers, overTime and flags, captured
 * when the message was handled, to the request manager's request method on the sync handler's
 * thread.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.Map;

class RequestTask implements Runnable {
	final String url;
	final String cacheGroup;
	final Map<String, String> headers;
	final int overTime;
	final int flags;

	final RequestMessageCallback parent;

	RequestTask(
			final RequestMessageCallback parent,
			final String url,
			final String cacheGroup,
			final Map<String, String> headers,
			final int overTime,
			final int flags) {
		this.parent = parent;
		this.url = url;
		this.cacheGroup = cacheGroup;
		this.headers = headers;
		this.overTime = overTime;
		this.flags = flags;
	}

	public void run() {
		parent.manager.request(url, cacheGroup, headers, overTime, flags);
		return;
	}
}
