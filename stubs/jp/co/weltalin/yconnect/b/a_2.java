package jp.co.weltalin.yconnect.b;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.yconnect.b.b.b;

/**
 * Stand-in for the sign-in SDK's token store (obfuscated name b.a_2): keeps the access and refresh
 * token pair and the user's ID token in the app's private preferences. Its ID token is the user id.
 */
public class a_2 {
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String USER_ID = "user_id";
    private static a_2 sInstance;
    private SharedPreferences mPrefs;

    public static class Token {
        private final String mValue;
        private final String mUserId;

        Token(String value, String userId) {
            mValue = value;
            mUserId = userId;
        }

        /** The token. */
        public String a() {
            return mValue;
        }

        /** The id of the user the token is for. */
        public String b() {
            return mUserId;
        }
    }

    public static synchronized a_2 a() {
        if (sInstance == null) {
            sInstance = new a_2();
        }
        return sInstance;
    }

    public void a(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("YconnectTokenStore", Context.MODE_PRIVATE);
    }

    /** The access token; b when there is none. */
    public Token c() throws b {
        return token(mPrefs.getString(ACCESS_TOKEN, null));
    }

    /** The ID token; b when there is none. */
    public Token e() throws b {
        return token(mPrefs.getString(USER_ID, null));
    }

    private Token token(String value) throws b {
        if (value == null) {
            throw new b("no token");
        }
        return new Token(value, mPrefs.getString(USER_ID, null));
    }

    /** Deletes the access and refresh token pair. */
    public void d() {
        mPrefs.edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).commit();
    }

    /** Deletes the ID token. */
    public void f() {
        mPrefs.edit().remove(USER_ID).commit();
    }

    public String getRefreshToken() {
        return mPrefs.getString(REFRESH_TOKEN, null);
    }

    /** Keeps a new token pair, and the user id unless it is null. */
    public void saveTokens(String accessToken, String refreshToken, String userId) {
        SharedPreferences.Editor editor = mPrefs.edit().putString(ACCESS_TOKEN, accessToken).putString(REFRESH_TOKEN, refreshToken);
        if (userId != null) {
            editor.putString(USER_ID, userId);
        }
        editor.commit();
    }
}
