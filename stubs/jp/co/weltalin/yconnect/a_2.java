package jp.co.weltalin.yconnect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

import jp.co.weltalin.yconnect.a.b.i;
import jp.co.weltalin.yconnect.b.b.b;
import jp.co.weltalin.yconnect.sso.AppLoginActivity;
import jp.co.weltalin.yconnect.sso.LoginEventListener;

/**
 * Stand-in for the sign-in SDK's session (obfuscated name a_2). There is no server: login and
 * logout go through the stand-in AppLoginActivity, a refresh renews the access token in the store,
 * and the login state reads the store.
 */
public class a_2 {
    private static a_2 sInstance;
    /** The client id. */
    public String d;
    /** The redirect URI. */
    public String e;
    private String mDisplay;
    private String[] mPrompt;
    private LoginEventListener mListener;

    public static synchronized a_2 a() {
        if (sInstance == null) {
            sInstance = new a_2();
        }
        return sInstance;
    }

    /** Whether a user is logged in. */
    public static boolean a(Context context) {
        jp.co.weltalin.yconnect.b.a_2 store = jp.co.weltalin.yconnect.b.a_2.a();
        store.a(context);
        try {
            store.e();
            return true;
        } catch (b e) {
            return false;
        }
    }

    public void a(String clientId) {
        d = clientId;
    }

    public void b(String redirectUri) {
        e = redirectUri;
    }

    public void c(String display) {
        mDisplay = display;
    }

    public void a(String[] prompt) {
        mPrompt = prompt;
    }

    public void a(String clientId, String redirectUri, Context context) {
        d = clientId;
        e = redirectUri;
    }

    /** The authorization URI. */
    public Uri b() {
        Uri.Builder builder = Uri.parse("https://auth.login.weltalin.co.jp/yconnect/").buildUpon()
                .appendQueryParameter("client_id", d)
                .appendQueryParameter("redirect_uri", e)
                .appendQueryParameter("display", mDisplay);
        if (mPrompt != null) {
            builder.appendQueryParameter("prompt", TextUtils.join(" ", mPrompt));
        }
        return builder.build();
    }

    /** Login; the result comes back to the activity with the request code. */
    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AppLoginActivity.class), requestCode);
    }

    /** Logout; the result comes back to the activity with the request code. */
    public void c(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AppLoginActivity.class)
                .putExtra(AppLoginActivity.EXTRA_LOGOUT, true), requestCode);
    }

    /** Renews the access token. */
    public void c(Context context) throws i {
        jp.co.weltalin.yconnect.b.a_2 store = jp.co.weltalin.yconnect.b.a_2.a();
        store.a(context);
        String refreshToken = store.getRefreshToken();
        if (refreshToken == null) {
            throw new i("no refresh token", false, true);
        }
        store.saveTokens(UUID.randomUUID().toString(), refreshToken, null);
    }

    public void a(LoginEventListener listener) {
        mListener = listener;
    }

    public LoginEventListener getListener() {
        return mListener;
    }
}
