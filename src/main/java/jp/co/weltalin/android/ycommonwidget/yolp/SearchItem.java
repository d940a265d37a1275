/*
 * One geocoder hit: address and coordinates as strings, null when missing.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

/**
 * 検索結果の１アイテム
 * 
 */
public class SearchItem {
	public String address;
	public String latitude;
	public String longitude;
}
