/*
 * File helpers rooted at one download directory per storage: the internal one sits under
 * getFilesDir and the external one under the external storage root, each named "download" unless
 * the three-argument constructor supplies names. A path is the directory, which ends in "/", plus
 * the file name joined without checks. getUniqNameByUrl takes the last URL path segment and adds
 * -1, -2 and so on before the extension until no file has that name. writeFile creates the
 * directory and writes bytes or a stream, and readFile, deleteFile and deleteDir work on the same
 * paths.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ファイルに対する操作機能を提供します。
 */
public class YDownloadFileUtils {

    /**
     * Used only to find the internal files directory.
     */
    private Context mContext;
    /**
     * Subdirectory names appended to each storage root, so both default to a directory called
     * download.
     */
    private String mExternalDir = "download";
    private String mInternalDir = "download";

    public YDownloadFileUtils(Context context) {
        mContext = context;
    }

    public YDownloadFileUtils(Context context, String externalDir, String internalDir) {
        mContext = context;
        mExternalDir = externalDir;
        mInternalDir = internalDir;
    }

    /**
     * 外部ストレージが利用可能か判定します。
     *
     * @return 外部ストレージが利用可能な場合true、そうでない場合false
     */
    public static boolean isExternalAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SDカードが使用可能か判定ができる。
     * 使用できないときはダイアログを表示
     * 引数 context：コンテキスト
     * 引数 icon
     * 引数 message
     * 引数 closeName(閉じるのボタン名)
     * 返し値 boolean(true：SDカード使用可能　false:SDカード破損)
     */
    static public boolean isSdCardAvailable(Context context,int icon ,String message
            ,String closeName ) {

        // Any state other than mounted shows a one-button alert whose button only closes it, and
        // false is returned at once without waiting for the user.
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(icon);
            builder.setMessage(message);
            builder.setPositiveButton(closeName,null);
            builder.create();
            builder.show();

            return false;
        }
        return true;
    }

    /**
     * 共通的なファイル名を取得する。
     *
     * @param url 取得先URL
     * @return ファイル名
     */
    public static String getFileName(String url) {
        String fileName = null;
        try {
            URL u = new URL(url);
            String str = u.getFile();
            // GETパラメータを除去
            int getParamIndex = str.indexOf("?");
            if(getParamIndex != -1) str = str.substring(0, getParamIndex);
            String[] strs = str.split("/");
            // split drops trailing empty strings, so "/a/b/" yields "b", "/" yields an empty array
            // and null, and a malformed URL also yields null.
            fileName = strs.length > 0 ? strs[strs.length - 1] : null;
        } catch (MalformedURLException e) {
            fileName = null;
        }
        return fileName;
    }

    /**
     * 一意のファイル名を生成して返します。
     *
     * <p>
     * 引数のファイル名が存在しない場合、ファイル名をそのまま文字列として返します。<br />
     * 例）test.txt が存在しない場合、test.txt<br />
     * <br />
     * 引数のファイル名が存在する場合、ファイル名の末尾に枝番を加えた文字列を返します。<br />
     * 例）test.txt が存在する場合、test-1.txt<br />
     * 　　test-1.txt が存在する場合、test-2.txt<br />
     * </p>
     *
     * @param filename ファイル名
     * @param isInternal 内部ストレージを利用するか設定
     *
     * @return 一意のファイル名
     */
    public String getUniqNameByFile(String filename, boolean isInternal){
        if(isExistsFile(filename, isInternal) == false){
            // ファイル名が存在しない場合
            return filename;
        }

        // ファイル枝番号
        int no = 1;
        // ファイル名と拡張子を分ける
        String fname = "";
        // Only the last dot splits off the extension: "archive.tar.gz" becomes "archive.tar" plus
        // ".gz", and a name without a dot gets its number at the end.
        String ext = "";
        int idx = filename.lastIndexOf(".");
        if(idx != -1) {
            ext = filename.substring(idx);
            fname = filename.substring(0, idx);
        } else {
            fname = filename;
        }
        fname = fname + "-";
        // 枝番をつけて一意のファイル名を生成
        while(isExistsFile(fname + no + ext, isInternal)){
            // Numbers are tried upward from 1, one existence check each; with test.txt and
            // test-1.txt taken the result is test-2.txt.
            no++;
        }
        // 一意のファイル名を返す
        return fname + no + ext;
    }

    /**
     * 一意のファイル名を生成して返します。
     *
     * <p>
     * 引数のファイル名が存在しない場合、ファイル名をそのまま文字列として返します。<br />
     * 例）test.txt が存在しない場合、test.txt<br />
     * <br />
     * 引数のファイル名が存在する場合、ファイル名の末尾に枝番を加えた文字列を返します。<br />
     * 例）test.txt が存在する場合、test-1.txt<br />
     * 　　test-1.txt が存在する場合、test-2.txt<br />
     * </p>
     *
     * @param url 取得先URL
     * @param isInternal 内部ストレージを利用するか設定
     *
     * @return 一意のファイル名
     */
    public String getUniqNameByUrl(String url, boolean isInternal){
        String name = getFileName(url);
        if(TextUtils.isEmpty(name) == false){
            return getUniqNameByFile(name,isInternal);
        }else{
            // An empty string means no file name could be taken from the URL.
            return "";
        }
    }

    /**
     * ファイルが存在するか判定する。
     *
     * @param filename ファイル名
     * @param isInternal 内部ストレージを利用するか設定
     * @return 存在する場合true、存在しない場合false
     */
    public boolean isExistsFile(String filename, boolean isInternal) {
        String path = getFilePath(filename,isInternal);
        if(path != null && !"".equals(path)) {
            File f = new File(path);
            return f.exists();
        }
        return false;
    }

    /**
     * ファイルの書き込みを行う。<br />
     * 既にファイルが存在する場合は、ファイルを上書きする。
     *
     * @param filename ファイル名
     * @param isInternal 内部ストレージを利用するか設定
     * @param data 書き込みデータ
     * @return 書き込み成功の場合はtrue、失敗の場合はfalse
     */
    public boolean writeFile(String filename, boolean isInternal, byte[] data) {
        boolean result = true;

        // ディレクトリの作成
        File dir = new File(getStorageDir(isInternal));
        // A failed mkdirs is not checked here; it shows up as an exception when the output stream
        // is opened, giving false.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String filepath = getFilePath(filename,isInternal);
        File file = new File(filepath);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            // On any write failure the file is deleted, so no partial file is left.
            result = false;
            try {
                fos.close();
                if (file != null && file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
            }
        } finally {
            try {
                fos.close();
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * ファイルの書き込みを行う。<br />
     * 既にファイルが存在する場合は、ファイルを上書きする。
     *
     * @param filename ファイル名
     * @param isInternal 内部ストレージを利用するか設定
     * @param data 書き込みデータ
     * @return 書き込み成功の場合はtrue、失敗の場合はfalse
     */
    public boolean writeFile(String filename, boolean isInternal, InputStream data) {
        boolean result = true;

        File dir = new File(getStorageDir(isInternal));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String filepath = getFilePath(filename,isInternal);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = data.read(buffer)) >= 0) {
                try {
                    fos.write(buffer, 0, len);
                    fos.flush();
                } catch (IOException e) {
                    // A write error stops copying and returns false, but unlike the byte overload
                    // the partly written file is kept.
                    result = false;
                    break;
                }
            }
            // On success both streams are closed, including the caller's input stream, which this
            // method takes over.
            fos.close();
            data.close();
        } catch (FileNotFoundException e) {
            result = false;
        } catch (IOException e1) {
            // A read error also returns false and closes both streams.
            result = false;
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e2) {
            }
            try {
                data.close();
            } catch (IOException e2) {
            }
        }
        return result;
    }

    /**
     * ファイルの読み込みを行う。
     *
     * @param filename ファイル名
     * @param isInternal 内部ストレージを利用するか設定
     * @return ファイルの読み込み成功の場合、InputStream、それ以外の場合、null
     */
    public InputStream readFile(String filename, boolean isInternal) {
        // The stream returned is open and the caller must close it; null means the file is missing
        // or cannot be opened.
        String path = getFilePath(filename,isInternal);
        File f = new File(path);
        if (f.exists()) {
            try {
                return new FileInputStream(f);
            } catch (FileNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * ファイルの削除を行う。
     *
     * @param filename ファイル名
     * @param isInternal 内部ストレージを利用するか設定
     * @return ファイルの削除成功の場合、true、それ以外の場合、false
     */
    public boolean deleteFile(String filename, boolean isInternal) {
        // false both when the file does not exist and when the delete fails.
        String path = getFilePath(filename,isInternal);

        File f = new File(path);
        if (f.exists()) {
            return f.delete();
        }
        return false;
    }

    /**
     * ディレクトリ配下のファイル・ディレクトリを削除する。
     *
     * @param isInternal true 内部ストレージ false 外部ストレージ
     * @return 配下のファイル・ディレクトリを削除成功の場合、true、それ以外の場合、false
     */
    public boolean deleteDir(boolean isInternal){
        boolean isSuccess = false;
        File dir = new File(getStorageDir(isInternal));
        // list() gives null when the directory is missing, which returns false.
        String[] files = dir.list();
        if (files == null) {
            return isSuccess;
        }
        // Stops at the first entry that fails to delete and leaves the rest; File.delete cannot
        // remove a non-empty subdirectory, so such an entry ends the loop with false.
        for(String file : files) {
            if(!deleteFile(file, isInternal)){
                return isSuccess;
            }
        }
        // An empty directory counts as success.
        isSuccess = true;
        return isSuccess;
    }

    public String getFilePath(String filename, boolean isInternal) {
        // The directory part already ends in "/", so filename must be a bare name or a path
        // relative to that directory.
        return getStorageDir(isInternal) + filename;
    }

    private String getStorageDir(boolean isInternal) {
        if (isInternal) {
            // For example files dir plus "/download/" with the default name; the external branch
            // has the same shape under the external storage root.
            return mContext.getFilesDir().getPath() + "/" +
                    mInternalDir + "/";
        }
        return Environment.getExternalStorageDirectory().getPath() + "/" +
                mExternalDir + "/";
    }
}
