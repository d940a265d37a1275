package jp.co.weltalin.yconnect.sso;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

import jp.co.weltalin.yconnect.a_2;

/**
 * Stand-in for the sign-in SDK's login activity. There is no server: a login (started for a login,
 * or with the app's redirect URI) stores a token pair of its own making for a stand-in user, a
 * logout deletes the tokens, "sloginSkip" skips the login; then it returns RESULT_OK.
 */
public class AppLoginActivity extends Activity {
    public static final String EXTRA_LOGOUT = "logout";
    private static final String USER_ID = "standin_user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jp.co.weltalin.yconnect.b.a_2 store = jp.co.weltalin.yconnect.b.a_2.a();
        store.a(this);
        LoginFlowController flow = new LoginFlowController();
        flow.setListener(a_2.a().getListener());
        boolean notify = a_2.a().getListener() != null;
        if (getIntent().getBooleanExtra(EXTRA_LOGOUT, false)) {
            store.d();
            store.f();
        } else if (getIntent().getBooleanExtra("sloginSkip", false)) {
            if (notify) {
                flow.notifySkipLogin();
            }
        } else {
            store.saveTokens(UUID.randomUUID().toString(), UUID.randomUUID().toString(), USER_ID);
            flow.loginState = flow.requestLogin;
            if (notify) {
                flow.dispatchLoginResult();
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
