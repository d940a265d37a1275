package jp.co.weltalin.yconnect.data;

import android.content.Context;

import jp.co.weltalin.yconnect.b.a_2;

/**
 * Stand-in for the sign-in SDK's token store under its plain name: the same store as b.a_2.
 */
public class TokenStore {
    private static final TokenStore sInstance = new TokenStore();

    public static TokenStore getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        a_2.a().a(context);
    }

    /** The store keeps the access and refresh tokens as one pair: either delete removes both. */
    public void deleteAccessToken() {
        a_2.a().d();
    }

    public void deleteRefreshToken() {
        a_2.a().d();
    }

    public void deleteIdToken() {
        a_2.a().f();
    }
}
