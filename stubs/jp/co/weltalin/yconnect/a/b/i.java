package jp.co.weltalin.yconnect.a.b;

/**
 * Stand-in for the sign-in SDK's token refresh error (obfuscated name a.b.i).
 */
public class i extends Exception {
    private final boolean mInvalid;
    private final boolean mExpired;

    public i(String message, boolean invalid, boolean expired) {
        super(message);
        mInvalid = invalid;
        mExpired = expired;
    }

    /** The message. */
    public String a() {
        return getMessage();
    }

    /** Whether the refresh token is not valid. */
    public boolean d() {
        return mInvalid;
    }

    /** Whether the refresh token has expired. */
    public boolean e() {
        return mExpired;
    }
}
