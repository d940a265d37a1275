/*
 * Request tag pairing the issuing GeoCoderRequest with the response body read for it.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

/**
 * レスポンスのObjectデータを保持しておく。
 */
class ResponseData {
    final GeoCoderRequest request;
	public byte[] body;
	
	ResponseData(GeoCoderRequest request) {
		this.request = request;
	}
}
