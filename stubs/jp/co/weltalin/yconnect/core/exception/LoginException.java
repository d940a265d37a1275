package jp.co.weltalin.yconnect.core.exception;

/**
 * Stand-in for the sign-in SDK's login error.
 */
public class LoginException extends Exception {

    public LoginException(String message, String detail) {
        super(message + " " + detail);
    }
}
