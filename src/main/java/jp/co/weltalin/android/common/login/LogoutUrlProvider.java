package jp.co.weltalin.android.common.login;

import android.content.Context;

/**
 * The page that logs the user out; CookieLoginActivity.isLogoutUrl knows it.
 */
public class LogoutUrlProvider {

    public static String getLogoutUrl(Context context) {
        return "https://login.portal.example/config/login?logout=1";
    }
}
