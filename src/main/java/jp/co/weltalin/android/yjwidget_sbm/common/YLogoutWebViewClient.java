/*
 * Watches the logout page load and reports the outcome to the listener given in
 * setLoginServiceParam. An error on a logout URL reports failure and sets mIsLogoutFailed, so a
 * later onPageFinished for that URL does not also report success. Otherwise a finished logout URL
 * syncs cookies, clears the stored login and reports success.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.android.common.login.CookieLoginActivity;
import jp.co.weltalin.android.common.login.LoginService;

public class YLogoutWebViewClient extends WebViewClient {

    protected LoginService mLoginService = null;
    protected YLogoutWebViewClientListener mListener = null;
    protected int mRequestCode = 0;
    protected boolean mIsLogoutFailed = false;

    public interface YLogoutWebViewClientListener {
        /**
         * ログアウトに成功しました。
         */
        void onLogoutSucceed(int requestCode);

        /**
         * ログアウトに失敗しました
         */
        void onLogoutFailed(int requestCode);
    }

    public void setLoginServiceParam(YLogoutWebViewClientListener listener, LoginService loginService, int requestCode) {
        mListener = listener;
        mLoginService = loginService;
        mRequestCode = requestCode;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors on URLs that are not logout URLs are ignored.
        if (CookieLoginActivity.isLogoutUrl(failingUrl)) {
            mIsLogoutFailed = true;
            if (mListener != null) {
                mListener.onLogoutFailed(mRequestCode);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (CookieLoginActivity.isLogoutUrl(url)
                && !mIsLogoutFailed) {
            CookieSyncManager.getInstance().sync();
            if (mLoginService != null) {
                mLoginService.clearLogin();
            }
            if (mListener != null) {
                mListener.onLogoutSucceed(mRequestCode);
            }
        }
    }
}
