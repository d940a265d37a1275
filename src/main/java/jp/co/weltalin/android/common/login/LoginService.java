package jp.co.weltalin.android.common.login;

/**
 * The login state that a logout screen watches and clears.
 */
public interface LoginService {

    boolean isLoggedIn();

    void clearLogin();
}
