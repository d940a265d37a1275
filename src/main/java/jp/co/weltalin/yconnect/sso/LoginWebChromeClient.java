/*
 * Uses JavaScript alerts from the login page as messages. The text "login" or "registration" calls
 * the matching activity method, and any other text is only logged.
 */
package jp.co.weltalin.yconnect.sso;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.weltalin.yconnect.core.util.AppLogger;

class LoginWebChromeClient extends WebChromeClient {

    final ShowLoginViewActivity activity;

    LoginWebChromeClient(ShowLoginViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppLogger.warn(ShowLoginViewActivity.TAG, "onjsAlert:" + message);

        if (message.equals("login")) {
            activity.onLogin();
        } else if (message.equals("registration")) {
            activity.onRegistration();
        }
        //Dialog非表示化
        result.confirm();
        // Confirming closes the alert for the script. Returning true means the WebView shows no
        // dialog of its own.
        return true;
    }
}
