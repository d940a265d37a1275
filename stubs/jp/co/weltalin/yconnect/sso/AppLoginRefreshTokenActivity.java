package jp.co.weltalin.yconnect.sso;

import android.app.Activity;

import jp.co.weltalin.yconnect.a.b.i;
import jp.co.weltalin.yconnect.a_2;
import jp.co.weltalin.yconnect.core.util.AppLogger;

/**
 * Stand-in for the sign-in SDK's token refresh page: a call to the redirect URI renews the access
 * token and returns RESULT_OK.
 */
public class AppLoginRefreshTokenActivity extends Activity {
    static final String TAG = AppLoginRefreshTokenActivity.class.getSimpleName();
    String redirectUri = a_2.a().e;
    String customUriScheme = a_2.a().e;

    void handleCustomUriScheme(String url) {
        try {
            a_2.a().c(this);
            setResult(RESULT_OK);
        } catch (i e) {
            AppLogger.error(TAG, e.a());
        }
        finish();
    }
}
