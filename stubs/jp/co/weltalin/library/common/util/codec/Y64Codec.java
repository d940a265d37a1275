package jp.co.weltalin.library.common.util.codec;

import android.util.Base64;

/**
 * Stand-in for the maker's URL-safe Base64 codec: URL-safe Base64 on one line.
 */
public class Y64Codec {

    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags | Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
