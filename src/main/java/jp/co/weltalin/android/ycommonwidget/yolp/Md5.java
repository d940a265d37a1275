package jp.co.weltalin.android.ycommonwidget.yolp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 ハッシュ
 */
class Md5 {

    /**
     * @return the MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits
     */
    static String hash(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
