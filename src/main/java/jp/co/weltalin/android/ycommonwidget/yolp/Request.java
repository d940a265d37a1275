/*
 * Carries one queued call's URL, listener and tag; stream and code are package fields filled
 * elsewhere and read through getters.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import java.io.InputStream;

/**
 * リクエストオブジェクト
 */
public class Request {
    /** リクエストURL */
    private String url;
    /** リスナー */
    private RequestListener listener;
    /** 入力ストリーム */
    InputStream stream;
    /** リスナーへの引数 */
    private Object tag;
    /** レスポンスコード */
    int code;
    
    public Request(String url, RequestListener listener, Object tag) {
        this.url = url;
        this.listener = listener;
        this.tag = tag;
    }
    
    public String getUrl() {
        return url;
    }
    
    /**
     * Null until set within the package; GeoCoderRequest reads it in onFinishedInBackground.
     */
    public InputStream getStream() {
        return stream;
    }

    public int getCode() {
        return code;
    }
    
    public RequestListener getListener() {
        return listener;
    }

    /**
     * Returned unchanged to the listener's callbacks.
     */
    public Object getTag() {
        return tag;
    }
}
