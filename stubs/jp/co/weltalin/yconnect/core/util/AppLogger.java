package jp.co.weltalin.yconnect.core.util;

import android.util.Log;

/**
 * Stand-in for the sign-in SDK's logger: writes to the Android log.
 */
public class AppLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
