/*
 * Five int WebView resource identifiers; as static final primitives they are inlined into callers,
 * which must be recompiled if a value changes.
 */
package jp.co.weltalin.yconnect.resources;

/**
 * WebViewに使用するリソースIDの定義です。
 */
final public class WebViewIds {
    static final public int webview_app_logout = 2131624082;
    static final public int webview_refresh_token = 2131624083;
    static final public int webview_show_login_view = 2131624084;
    static final public int webview_show_promotion_view = 2131624085;
    static final public int webview_slogin = 2131624086;
}
