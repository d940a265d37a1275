/*
 * Wraps the shared a_2 instance and the data manager from jp.co.weltalin.yconnect.b.a_2 for the
 * widget's login code. Each construction configures a_2 again; login, logout, the login check and
 * authorization URIs are then delegated to it. Token reads and deletion go through getDataManager,
 * which passes a context to the data manager before each use. Failures are swallowed and become
 * empty strings or a null URI, and login and logout are announced with broadcasts of the two
 * action strings.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.yconnect.a_2;

public class YConnectManager {
    public static final String ACTION_YCONNECT_LOGIN = "jp.co.weltalin.android.yjwidget.ACTION_YCONNECT_LOGIN";
    public static final String ACTION_YCONNECT_LOGOUT = "jp.co.weltalin.android.yjwidget.ACTION_YCONNECT_LOGOUT";
    public static final String CUSTOM_SCHEME = "yj-51oyb://applogin";
    private static final String[] DEFAULT_PROMPT = new String[]{"recognize"};
    public static final String URL_LOGIN = "https://auth.login.weltalin.co.jp/yconnect/";
    private Context mContext;
    private YConnectListener mListner;

    public YConnectManager(Context context) {
        this(context, null);
    }

    /**
     * Every instance sets the same three values on the one shared a_2, so creating a manager
     * anywhere reconfigures it; the second value equals CUSTOM_SCHEME.
     */
    public YConnectManager(Context context, YConnectListener listener) {
        this.mListner = listener;
        this.mContext = context;
        a_2 s = a_2.a();
        s.a(context.getString(R.string.client_id_sbm));
        s.b("yj-51oyb://applogin");
        s.c("touch");
    }

    public void login(Activity act, int requestCode) {
        a_2.a().a(act, requestCode);
    }

    public void logout(Activity act, int requestCode) {
        a_2.a().c(act, requestCode);
    }

    public void refreshToken() {
        // The listener given to the constructor gets the result; with the one-argument constructor
        // it is null and the result is dropped.
        new TokenRefreshTask(this.mContext, this.mListner).execute(new Void[0]);
    }

    public boolean isLogin() {
        return a_2.a(this.mContext);
    }

    public boolean hasCredential() {
        return false;
    }

    /**
     * Any exception, the data manager's checked one included, yields an empty string, so an empty
     * YID cannot be told apart from a failure.
     */
    public String getYID() {
        String yid = "";
        try {
            return getDataManager(this.mContext).e().b();
        } catch (jp.co.weltalin.yconnect.b.b.b e) {
            e.printStackTrace();
            return yid;
        } catch (Exception e2) {
            e2.printStackTrace();
            return yid;
        }
    }

    public String getYahooCookie() {
        return "";
    }

    /**
     * Each call passes the context to a(context) on the shared data manager before returning it.
     */
    public static jp.co.weltalin.yconnect.b.a_2 getDataManager(Context context) throws UnsupportedEncodingException, NoSuchAlgorithmException, jp.co.weltalin.yconnect.b.b.b {
        jp.co.weltalin.yconnect.b.a_2 dataManager = jp.co.weltalin.yconnect.b.a_2.a();
        dataManager.a(context);
        return dataManager;
    }

    public static String getAccessToken(Context context) {
        String accessToken = "";
        // Without network access the token is not read at all and an empty string comes back, the
        // same value as for a failure.
        if (!YJWidgetUtils.canUseNetwork(context)) {
            return accessToken;
        }
        try {
            return getDataManager(context).c().a();
        } catch (jp.co.weltalin.yconnect.b.b.b e) {
            e.printStackTrace();
            return accessToken;
        } catch (Exception e2) {
            e2.printStackTrace();
            return accessToken;
        }
    }

    public void sendLoginBroadcaset() {
        this.mContext.sendBroadcast(new Intent(ACTION_YCONNECT_LOGIN));
    }

    public void sendLogoutBroadcast() {
        this.mContext.sendBroadcast(new Intent(ACTION_YCONNECT_LOGOUT));
    }

    public Uri generateAuthorizationUri(String prompt) {
        a_2 s = a_2.a();
        Uri uri = null;
        try {
            // The finally block puts DEFAULT_PROMPT back even on failure, so the one-off prompt
            // does not carry over to later users of the shared instance; the URI stays null if
            // building it threw.
            s.a(s.d, s.e, this.mContext);
            s.a(new String[]{prompt});
            uri = s.b();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            s.a(DEFAULT_PROMPT);
        }
        return uri;
    }

    /**
     * Leaves the shared instance's prompt as it is, unlike the overload above.
     */
    public Uri generateAuthorizationUri() {
        a_2 s = a_2.a();
        Uri uri = null;
        try {
            s.a(s.d, s.e, this.mContext);
            uri = s.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public void deleteTokens() {
        try {
            jp.co.weltalin.yconnect.b.a_2 dm = getDataManager(this.mContext);
            // If d() throws, f() is skipped; every exception is only printed.
            dm.d();
            dm.f();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(jp.co.weltalin.yconnect.sso.LoginEventListener listener) {
        a_2.a().a(listener);
    }

    /**
     * Adds no members to jp.co.weltalin.yconnect.sso.LoginEventListener.
     */
    public interface YAppLoginListener extends jp.co.weltalin.yconnect.sso.LoginEventListener {
    }
}
