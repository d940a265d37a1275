package jp.co.weltalin.android.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * File names for cached downloads.
 */
public class FileNameUtils {

    /**
     * @return the URL encoded so that it is one file name with no separator in it
     */
    public static String toFileName(String url) throws UnsupportedEncodingException {
        return URLEncoder.encode(url, "UTF-8");
    }
}
