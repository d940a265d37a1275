package jp.co.weltalin.yconnect.b.b;

/**
 * Stand-in for the sign-in SDK's token store error (obfuscated name b.b.b).
 */
public class b extends Exception {

    public b(String message) {
        super(message);
    }
}
