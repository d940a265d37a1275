/*
 * Watches page loads in the refresh-token WebView. A load that starts at the activity's custom URI
 * scheme is passed to the activity, and loading stops once a page at its redirect URI finishes.
 */
package jp.co.weltalin.yconnect.sso;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.yconnect.core.util.AppLogger;

class RefreshTokenWebViewClient extends WebViewClient {

    final AppLoginRefreshTokenActivity activity;

    RefreshTokenWebViewClient(AppLoginRefreshTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.startsWith(activity.redirectUri)) {
            view.stopLoading();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        /**
         * リダイレクト先に設定したカスタムURIへのアクセス時の処理
         */
        AppLogger.debug(AppLoginRefreshTokenActivity.TAG, "url=" + url);
        // This check runs on page start, so the activity receives the URL before that page
        // finishes loading.
        if (url.startsWith(activity.customUriScheme)) {
            AppLogger.info(AppLoginRefreshTokenActivity.TAG, "url is customUriScheme.");
            activity.handleCustomUriScheme(url);
        }
    }
}
