/*
 * Callbacks through which TokenRefreshTask reports success, expiry or failure.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

public interface YConnectListener {
    void onTokenExpired();

    void onTokenRefreshFailed(String str);

    void onTokenRefreshed();
}
