/*
 * Three int constants that let other code refer to the sign-on styles by a fixed id.
 */
package jp.co.weltalin.yconnect.resources;

/**
 * アプリケーションシングルサインオンのスタイルに関するリソースIDの定義です。
 */
final public class AppSsoStyleIds {
    static final public int appsso_login_promotion = 2131099648;
    static final public int appsso_login_view = 2131099649;
    static final public int appsso_style = 2131099650;
}
