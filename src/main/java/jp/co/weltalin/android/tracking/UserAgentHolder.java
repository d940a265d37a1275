/*
 * Lazily created, process-wide holder for the WebView default user agent string, read once and
 * reused by every tracking hit.
 */
package jp.co.weltalin.android.tracking;

import android.content.Context;
import android.webkit.WebView;

class UserAgentHolder {
    /**
     * Shared across the process; only the Context from the first getInstance call is used.
     */
    private static UserAgentHolder instance = null;
    private String userAgent;

    UserAgentHolder(Context context) {
        loadUserAgent(context);
    }
    
    void loadUserAgent(Context context) {
        WebView webView = createWebView(context);
        // The WebView serves only to read its default user agent and is not kept afterward.
        userAgent = webView.getSettings().getUserAgentString();
    }
    
    WebView createWebView(Context context) {
        return new WebView(context);
    }
    
    public static UserAgentHolder getInstance(Context context) {
        // Built on the first call only; later calls ignore their Context.
        if (instance == null) {
            instance = new UserAgentHolder(context);
        }
        
        return instance;
    }
    
    @Override
    public String toString() {
        return userAgent;
    }
}
