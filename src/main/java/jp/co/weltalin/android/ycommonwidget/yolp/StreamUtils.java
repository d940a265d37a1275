/*
 * Reads an input stream fully into a byte array in 1024-byte chunks and closes the given stream,
 * returning null on null input or failure.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 入力ストリームを扱うためのユーティリティクラス
 */
public class StreamUtils {
    /**
     * 入力ストリームからデータを読み込む。データが無い場合や読み込みに失敗した場合にはnullを返す。
     * 
     * @param stream 入力ストリーム
     * @return 取得データ(無い場合にはnull)
     */
    public static byte[] readBytes(InputStream stream) {
        byte[] result = null;
        if (stream != null) {
            /* 定数定義 */
            // バッファサイズ
            final int BUFFER_SIZE = 1024;
            /* 変数定義 */
            // 入力ストリーム
            InputStream input = stream;
            // バッファ
            byte[]buf = new byte[BUFFER_SIZE];
            // バイトデータ出力ストリーム
            ByteArrayOutputStream bOut = null;
            try{
                bOut = new ByteArrayOutputStream();
                int size = 0;
                // Stops when read returns 0 or -1; an empty stream yields an empty array, not
                // null.
                while((size = input.read(buf)) > 0){
                    bOut.write(buf, 0, size);
                }
                // Set only after the loop completes, so a read error leaves result null.
                result = bOut.toByteArray();
            } catch(Exception e){
                DebugLog.error("Exception Error on inputStreamToByte. Exception : " + e.toString());
            } finally{
                // Each close has its own try, so a failure closing one still lets the other close.
                try{
                    bOut.close();
                } catch (Exception e){
                    DebugLog.error("File Close Exception on inputStreamToByte bOut. Exception : " + e.toString());
                }
                try{
                    // The caller's stream is closed here, so callers must not reuse it.
                    input.close();
                } catch (Exception e){
                    DebugLog.error("File Close Exception on inputStreamToByte input. Exception : " + e.toString());
                }
            }
        } else {
            DebugLog.verbose("inputStreamToByte. argument InputStream is null...");
        }
        return result;
    }
}
