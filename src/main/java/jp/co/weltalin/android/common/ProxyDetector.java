package jp.co.weltalin.android.common;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

/**
 * Tells whether the device has an HTTP proxy set.
 */
class ProxyDetector {

    static boolean isProxySet(Context context) {
        return !TextUtils.isEmpty(Proxy.getHost(context));
    }
}
