/*
 * Int resource identifiers for the single sign-on screens; LoginInvisibleActivity passes
 * appsso_invisible to setContentView, so that one names a layout.
 */
package jp.co.weltalin.yconnect.resources;

/**
 * アプリケーションシングルサインオン機能に使用するリソースIDの定義です。
 */
final public class AppSsoIds {
    static final public int appsso_invisible = 2130903066;
    static final public int appsso_webview_app_login = 2130903067;
    static final public int appsso_webview_app_logout = 2130903068;
    static final public int appsso_webview_refresh_token = 2130903069;
    static final public int appsso_webview_show_login_view = 2130903070;
    static final public int appsso_webview_show_promotion_view = 2130903071;
    static final public int appsso_webview_slogin = 2130903072;
}
