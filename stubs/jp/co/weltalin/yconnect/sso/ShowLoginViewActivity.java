package jp.co.weltalin.yconnect.sso;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the sign-in SDK's login page. There is no page to show: a login goes on to
 * AppLoginActivity, a registration closes.
 */
public class ShowLoginViewActivity extends Activity {
    static final String TAG = ShowLoginViewActivity.class.getSimpleName();

    void onLogin() {
        startActivity(new Intent(this, AppLoginActivity.class));
        finish();
    }

    void onRegistration() {
        finish();
    }
}
