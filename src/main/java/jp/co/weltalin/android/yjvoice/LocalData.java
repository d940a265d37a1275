/*
 * Manages the speech library's files under the app's private files directory: a yjvoice working
 * directory and a resource directory inside it. It also deletes file trees recursively and copies
 * an assets directory tree onto disk. All paths are passed as absolute path strings.
 */
package jp.co.weltalin.android.yjvoice;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 音声ライブラリが使うアプリ内のファイル(作業ディレクトリ・リソースディレクトリ) */
class LocalData {
    private static final String TAG = "YJVOICE:LocalData";

    /** 作業ディレクトリのパス */
    static String getLocalpath(Context context) {
        File dir = new File(context.getFilesDir(), "yjvoice");
        // The directory is created on each call if it is missing, and the path is returned either
        // way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** リソースディレクトリのパス */
    static String getResourcepath(Context context) {
        // Only the parent yjvoice directory is created here; the resource directory itself is not.
        return new File(getLocalpath(context), "resource").getAbsolutePath();
    }

    /** ファイル・ディレクトリを中身ごと削除する */
    static boolean deleteFiles(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        // Children are deleted first because File.delete cannot remove a non-empty directory.
        // listFiles returns null for a plain file or a missing path.
        if (children != null) {
            for (File child : children) {
                deleteFiles(child.getAbsolutePath());
            }
        }
        // The result reflects only the top path, so a child that could not be deleted shows up
        // here as false when the directory stays non-empty.
        return file.delete();
    }

    /** assets のディレクトリを中身ごとコピーする
     *  @return 0: 成功  -1: 失敗 */
    static int copyAssetFiles(Context context, String assetDir, String dest) {
        AssetManager assets = context.getAssets();
        try {
            new File(dest).mkdirs();
            for (String name : assets.list(assetDir)) {
                String path = assetDir + "/" + name;
                // A path that lists entries is a directory and is copied recursively into
                // dest/name. A path with an empty listing is opened as a file.
                if (assets.list(path).length > 0) {
                    if (copyAssetFiles(context, path, dest + "/" + name) != 0) {
                        return -1;
                    }
                    continue;
                }
                InputStream in = assets.open(path);
                OutputStream out = new FileOutputStream(new File(dest, name));
                try {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB blocks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } catch (IOException e) {
            // Any I/O error stops the whole copy and returns -1, and files already written stay in
            // place.
            Log.e(TAG, e.toString());
            return -1;
        }
        return 0;
    }
}
