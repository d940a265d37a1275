package jp.co.weltalin.android.common;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * 独自メソッドのリクエスト: a DELETE that may carry a body.
 */
class HttpCustomRequest extends HttpEntityEnclosingRequestBase {

    HttpCustomRequest(String url) {
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
