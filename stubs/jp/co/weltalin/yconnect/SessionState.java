package jp.co.weltalin.yconnect;

/**
 * Stand-in for the sign-in SDK's session state: whether a login is to be skipped.
 */
public class SessionState {
    private static final SessionState sInstance = new SessionState();
    public boolean sloginSkip;

    public static SessionState getInstance() {
        return sInstance;
    }
}
