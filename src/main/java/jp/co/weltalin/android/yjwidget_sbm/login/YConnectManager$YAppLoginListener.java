package jp.co.weltalin.android.yjwidget_sbm.login;

/**
 * Adds no members to jp.co.weltalin.yconnect.sso.c.
 */
public interface YConnectManager$YAppLoginListener extends jp.co.weltalin.yconnect.sso.c {
}
