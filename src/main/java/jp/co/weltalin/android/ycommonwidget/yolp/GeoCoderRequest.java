/*
 * Builds forward and reverse geocoder URLs from previously set parameters, queues them, and relays
 * responses to one ApiListener. Each request carries a fresh ResponseData tag, which
 * onFinishedInBackground fills with the body and onFinished hands on. Parameters persist, so later
 * calls reuse earlier values unless reset.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.location.Location;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * ジオコーダーリクエスト
 * 
 */
public class GeoCoderRequest implements RequestListener {

	/** APPID */
	protected String appId;
    /** クエリ */
	protected String query;
	protected String page;
	protected String results;
	protected String latitude;
	protected String longitude;
	/**
	 * Non-null by default, so it is appended to both URLs unless changed.
	 */
	protected String datum = "wgs";
	
	/** APIの結果を伝えるリスナー */
	ApiListener listener;
	
	/** リクエストキュー */
	private RequestQueue queue = null;

	public GeoCoderRequest(String appId) {
		super();
		this.appId = appId;
		// Each instance gets its own RequestQueue, though that class shares its pending list
		// across instances.
		queue = new RequestQueue();
	}

	public void setQuery(String query)
            throws UnsupportedEncodingException {
		// Stored already encoded, e.g. "a b" becomes "a+b", so buildSearchUrl appends it as is.
		this.query = URLEncoder.encode(query, "utf-8");
	}
	
	public void setLocation(Location loc) {
		latitude = String.valueOf(loc.getLatitude());
		longitude = String.valueOf(loc.getLongitude());
	}

	public void setPaging(int page, int results) {
		this.page = Integer.toString(page);
		this.results = Integer.toString(results);
	}

	public void setListener(ApiListener listener) {
		this.listener = listener;
	}

	public void onStarted(Request req) {
		DebugLog.debug("onStarted. url : " + req.getUrl());
	}

	public void onCancelled(Request req) {
		if (listener != null) {
			listener.onYOLPApiCancelled(req.getCode(), req.getUrl());
		}
	}

	/**
	 * Reads and closes the response stream; body is null when the stream is missing or reading
	 * fails, and true is always returned.
	 */
	public boolean onFinishedInBackground(Request req) {
		DebugLog.debug("onFinishedInBackground. url : " + req.getUrl());
		
		InputStream is = req.getStream();
		byte[] body = StreamUtils.readBytes(is);
		ResponseData holder = (ResponseData)req.getTag();
		holder.body = body;
		return true;
	}

	/**
	 * If the body was never stored, the listener receives null.
	 */
	public void onFinished(Request req) {
		DebugLog.debug("onFinished. url : " + req.getUrl());
		if (listener != null) {
			ResponseData holder = (ResponseData)req.getTag();
			listener.onYOLPApiComplete(req.getCode(), req.getUrl(), holder.body);
		}
	}

	public String buildSearchUrl() {
		try {
			// A missing appId or query throws a plain Exception, which is rethrown unchecked to
			// the caller.
			if (appId == null || query == null) {
                throw new Exception("Request parameter invalid.");
            }
			// 基本
			StringBuilder url =
					new StringBuilder("http://geo.search.olp.yahooapis.jp/OpenLocalPlatform/V1/geoCoder" +
                            "?appid=").append(appId)
			        .append("&ei=UTF-8");
			if (query != null) {
				url.append("&query=").append(query);
			}
			if (page != null) {
			    url.append("&page=").append(page);
			 }
			if (results != null) {
			    url.append("&results=").append(results);
			}
			if (latitude != null) {
			    url.append("&lat=").append(latitude);
			}			
			if (longitude != null) {
			    url.append("&lon=").append(longitude);
			}
			if (datum != null) {
			    url.append("&datum=").append(datum);
			}
			return url.toString();
		} catch(Throwable e) {
			throw rethrow(e);
		}
	}

	public String buildReverseUrl() {
		try {
			// Reverse lookup needs a location instead of a query; page, results and query are not
			// sent.
			if (appId == null || latitude == null || longitude == null) {
				throw new Exception("Request parameter invalid.");
			}
			// 基本
			StringBuilder url =
					new StringBuilder("http://reverse.search.olp.yahooapis.jp/OpenLocalPlatform/V1/reverseGeoCoder" +
							"?appid=").append(appId);
			if (latitude != null) {
			    url.append("&lat=").append(latitude);
			}			
			if (longitude != null) {
			    url.append("&lon=").append(longitude);
			}
			if (datum != null) {
			    url.append("&datum=").append(datum);
			}
			return url.toString();
		} catch(Throwable e) {
			throw rethrow(e);
		}
	}

	public void search() {
		// The URL is built first, so invalid parameters throw before anything is queued.
		String url = buildSearchUrl();
		Object tag = new ResponseData(this);
		queue.enqueue(url, this, tag);
	}
	
	public void reverseSearch() {
		String url = buildReverseUrl();
		Object tag = new ResponseData(this);
		queue.enqueue(url, this, tag);
	}
	
	/**
	 * Matches by exact URL string, so identical parameters yield the same key for isActive and
	 * cancel.
	 */
	public boolean isActive(String url) {
		return queue.isActive(url);
	}
	
	public void cancel(String url) {
		DebugLog.debug("cancel request : " + url);
		queue.cancel(url);
	}
	
	public void cancelAll() {
		DebugLog.debug("cancel all request");
		queue.cancelAll();
	}

	/** 検査例外もそのまま呼び出し元へ投げ直す */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		// The unchecked cast to T is erased, so a checked exception escapes without being
		// declared; the return type lets callers write throw rethrow(e).
		throw (T) e;
	}
}
