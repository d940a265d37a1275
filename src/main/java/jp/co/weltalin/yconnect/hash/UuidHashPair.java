/*
 * Generates one random UUID string per instance and returns MD5 hex digests of its two halves.
 * Both hash methods reuse the single digest built in the constructor, so calls on one instance
 * must not overlap.
 */
package jp.co.weltalin.yconnect.hash;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * ランダムなUUID文字列を生成し、その文字列からMD5ハッシュを作成し、保持するクラス。
 */
public class UuidHashPair {
    private String uuid;
    private MessageDigest digest;

    /**
     * UUID文字列を生成し、文字列を使用するMD5ハッシュオブジェクトを生成する。
     *
     * @throws NoSuchAlgorithmException 指定のアルゴリズムが無い場合送出。通常は送出されない。
     */
    public UuidHashPair() throws NoSuchAlgorithmException {
        uuid = UUID.randomUUID().toString();

        if (digest == null) {
            digest = MessageDigest.getInstance("MD5");
        }
    }

    /**
     * UUID文字列の前半部分のハッシュを返す。
     *
     * @return UUID文字列の前半部分ハッシュ値
     * @throws UnsupportedEncodingException US-ASCIIが無い場合送出。通常は送出されない。
     */
    public String hashFirstHalf() throws UnsupportedEncodingException {
        // A UUID string has 36 characters, so topIndex is 18 and this half is characters 0 to 17.
        int topIndex = uuid.length() / 2;
        return hashString(uuid.substring(0, topIndex));
    }

    /**
     * UUID文字列の後半部分のハッシュを返す。
     *
     * @return UUID文字列の後半部分ハッシュ値
     * @throws UnsupportedEncodingException US-ASCIIが無い場合送出。通常は送出されない。
     */
    public String hashSecondHalf() throws UnsupportedEncodingException {
        int topIndex = uuid.length() / 2;
        return hashString(uuid.substring(topIndex));
    }

    /**
     * 引数文字列からMD5ハッシュ文字列を作成して返す。
     *
     * @param strToHash ハッシュ対象の文字列
     * @return ハッシュ文字列
     * @throws UnsupportedEncodingException US-ASCIIが無い場合送出。通常は送出されない。
     */
    private String hashString(String strToHash) throws UnsupportedEncodingException {
        //MD5ハッシュ
        digest.update(strToHash.getBytes("US-ASCII"));
        // digest() also resets the digest, so each call starts fresh; MD5 gives 16 bytes.
        byte[] array = digest.digest();
        StringBuffer buffer = new StringBuffer();
        int len = array.length;
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF maps a negative byte to 0–255, e.g. -1 to 255, printed "ff".
            String str = Integer.toHexString(array[i] & 0xFF);
            // Pads one-digit values such as "a" to "0a", giving 32 hex characters in all.
            while (str.length() < 2) {
                str = "0" + str;
            }
            buffer.append(str);
        }

        return buffer.toString();
    }
}
