/*
 * Static helpers that read a whole file into bytes and write bytes to a file, creating parent
 * directories as needed. Both log failures instead of throwing.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * ファイルを扱うためのユーティリティクラス
 */
public class FileCache {
    /**
     * 指定されたパスのキャッシュを読み込む。データが無い場合や失敗した場合にはnullを返す。
     * 
     * @param path ファイルパス
     * @return 読み込んだデータ
     */
    public static byte[] readCache(String path) {
        byte[] result = null;
        try {
            File file = new File(path);
            // A missing file is not an error: result stays null, the same as a read failure.
            if(file.exists()) {
                InputStream is = new FileInputStream(file);
                // readBytes closes the stream itself, whether or not reading succeeds.
                result = StreamUtils.readBytes(is);
            }
        } catch (Exception e){
            DebugLog.error("Exception error on readCache. Exception : " + e.toString());
        }
        return result;
    }

    /**
     * 指定されたパスにキャッシュを書き込む。書き込む際に必要なディレクトリが存在しない場合には作成する。
     * 
     * @param  path ファイルパス
     * @param  data 書き込みデータ
     * @return 結果
     */
    public static boolean writeCache(String path, byte[] data) {
        boolean result = true;
        try {
            // ディレクトリを作成する
            String tempPath = path.substring(0, path.lastIndexOf("/"));
            File extFile = new File(tempPath);
            if(!extFile.exists()) {
                // フォルダがなかったら作る
                extFile.mkdirs();
            }
            // ファイル書き込み
            File file = new File(path);
            // If mkdirs failed, opening the stream throws and the method returns false.
            FileOutputStream os = new FileOutputStream(file);
            try {
                os.write(data);
                os.flush();
            } finally {
                // finally closes the file even if write or flush throws.
                os.close();
            }
        } catch (Exception e){
            DebugLog.error("Exception error on write. Exception : " + e.toString());
            result = false;
        }
        return result;
    }

}
