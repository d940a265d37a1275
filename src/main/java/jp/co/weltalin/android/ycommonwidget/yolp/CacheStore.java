/*
 * File-based byte cache stored under the app's cache or files directory. Each entry lives at
 * <base>/<category>/<MD5 of key>, which buildCachePath derives through getCategoryDir, so every
 * method addresses the same file for a given key and category. Expiry is judged from the file's
 * modification time, and clearCache removes a whole category directory. The context and directory
 * choice are static, so the latest constructor call decides the base directory for all instances.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class CacheStore {

    private static Context appContext;
    private static boolean useCacheDir = false;

    /**
     * コンストラクタ
     * @param appContext コンテキスト
     * @param useCacheDir キャッシュディレクトリを利用するか
     */
    public CacheStore(Context appContext, boolean useCacheDir) {
        CacheStore.appContext = appContext;
        CacheStore.useCacheDir = useCacheDir;
    }

    /**
     * キャッシュ存在チェック
     * @param key 生成元
     * @param category キャッシュのカテゴリ
     * @return キャッシュがあればtrue
     */
    public boolean exists(String key, String category) {
        String filePath = buildCachePath(key, category);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * キャッシュを読み込む
     * @param key キー
     * @param category キャッシュのカテゴリ
     * @return キャッシュを返す
     */
    public byte[] read(String key, String category) {
        try {
            String filePath = buildCachePath(key, category); 
            File file = new File(filePath);
            // Returns null for a missing file and for read errors, which are logged.
            if (file.exists()) {
                return StreamUtils.readBytes((new FileInputStream(file)));
            }
        } catch (Exception e) {
            DebugLog.error("Exception error on readCache. Exception : " + e.toString());
        }
        return null;
    }

    /**
     * キャッシュ書き込み
     * @param key キー
     * @param category キャッシュのカテゴリ
     * @param data 書き込み対象データ
     * @return 常にtrue
     */
    public boolean write(String key, String category, byte[] data) {
        try {
            String filePath = buildCachePath(key, category);
            // Cutting at the last '/' leaves the category directory, which mkdirs creates together
            // with any missing parents.
            String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            DebugLog.error("Exception error on writeCache. Exception : " + e.toString());
        }
        // Returns true even when the write failed; the failure appears only in the log.
        return true;
    }

    /**
     * キャッシュクリア
     * @param category キャッシュのカテゴリ
     * @return 成功したらtrue
     */
    public boolean clearCache(String category) {
        // A null category targets the base directory itself, so everything under it is deleted.
        String filePath = getCategoryDir(category);
        return deleteRecursive(filePath);
    }

    /**
     * 最終更新日時を取得
     * @param key キー
     * @param category キャッシュのカテゴリ
     * @return ファイル更新時間
     */
    public Date getLastModified(String key, String category) {
        String filePath = buildCachePath(key, category);
        File file = new File(filePath);
        // File.lastModified() gives 0 for a missing file, so the result is the epoch, never null.
        return new Date(file.lastModified());
    }

    /**
     * キャッシュが期限切れかチェック<br>
     * ローカルに保存されたファイルの更新日時が指定ミリ秒数より前である場合はtrue
     * @param key キー
     * @param category キャッシュのカテゴリ
     * @param millis ミリ秒数
     * @return 期限切れの場合true
     */
    public boolean isExpired(String key, String category, int millis) {
        // Example: with millis 60000 and a file written 90 s ago, 90000 > 60000, so the entry is
        // expired. A missing file counts as expired, and an int caps millis at about 24.8 days.
        boolean flag = false;
        Date cacheTime = getLastModified(key, category);
        if (cacheTime == null) {
            DebugLog.verbose("can't get cache time...");
        } else if (new Date().getTime() - cacheTime.getTime() > millis) {
            // 現在の時間と比較
            flag = true;
        }
        return flag;
    }

    /**
     * ディレクトリの再帰的削除
     * @param strPath ファイルパス
     * @return 成功したらtrue
     */
    private boolean deleteRecursive(String strPath) {
        boolean ret = false;
        File file = new File(strPath);

        String[] list = file.list();
        if (list != null) {
            int cnt = list.length;
            for (int i = 0; i < cnt; i++) {
                // Children are deleted depth-first because File.delete() cannot remove a non-empty
                // directory; the first failure returns false and leaves the remaining entries.
                if (!deleteRecursive(file + "/" + list[i])) {
                    DebugLog.verbose("delete error");
                    return ret;
                }
            }
        }

        ret = file.delete();
        return ret;
    }

    /**
     * キャッシュファイルのパスを生成する
     * @param key キー
     * @param category キャッシュのカテゴリ
     * @return ファイルパス
     */
    private String buildCachePath(String key, String category) {
        String hash;
        try {
            // Returns null instead of a path when hashing throws.
            hash = Md5.hash(key);
        } catch (Exception e) {
            DebugLog.error("Exception error on request, can't crypt MD5. Exception : " + e.toString());
            return null;
        }
        return getCategoryDir(category) + hash;
    }

    /**
     * ディレクトリをカテゴリごとに分けるため、ディレクトリ名を指定する
     * @param category カテゴリ
     * @return ファイルパス
     */
    private String getCategoryDir(String category) {
        // getCacheDir() is space the system may clear when storage runs low; getFilesDir()
        // persists until the app's data is removed.
        String filePath = (useCacheDir ? appContext.getCacheDir().getAbsolutePath() : appContext.getFilesDir().getPath()) + "/";
        if (category != null) {
            filePath += category + "/";
        }
        return filePath;
    }
}
