/*
 * Receives a geocoding API call's outcome, keyed by request code and URL.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

/**
 * APIリスナー
 * 
 */
public interface ApiListener {
    public void onYOLPApiComplete(int id, String url, byte[] body);

    public void onYOLPApiCancelled(int id, String url);
}
