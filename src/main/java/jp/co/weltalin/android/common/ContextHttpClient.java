package jp.co.weltalin.android.common;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * DefaultHttpClient that goes through the proxy set on the device of its Context.
 */
class ContextHttpClient extends DefaultHttpClient {

    void setContext(Context context) {
        String host = Proxy.getHost(context);
        if (!TextUtils.isEmpty(host)) {
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, Proxy.getPort(context)));
        }
    }
}
