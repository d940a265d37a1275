/*
 * Persists login-related strings in a private SharedPreferences file. The named save and clear
 * methods map fixed keys onto saveValue and removeValue, which commit synchronously and turn a
 * failed commit into a logged LoginException.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.yconnect.core.util.AppLogger;
import jp.co.weltalin.yconnect.core.exception.LoginException;

/**
 * アプリログインに関するデータの保存クラス
 */
public class AppLoginDataStore {
    /**
     * ログに付加するタグ
     */
    private static final String logTag = AppLoginDataStore.class.getSimpleName();
    /**
     * 共有プリファレンス名
     */
    private String prefsName = "YconnectAppLoginData";
    /**
     * 共有プリファレンス
     */
    private SharedPreferences prefs;

    /**
     * 最終ログアウト時刻などの情報を保存するためのストアクラスです。
     *
     * @param context アプリケーションコンテキスト
     */
    public AppLoginDataStore(final Context context) {
        // MODE_PRIVATE keeps the file private to this app; every instance opens the same named
        // file, so separate stores see each other's writes.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 引数の文字列を最終ログアウト時刻として保存します。
     *
     * @param timestamp 最終ログアウト時刻文字列
     * @throws LoginException 最終ログアウト時刻の保存に失敗した場合
     */
    public void saveLastLogoutTime(final String timestamp) throws LoginException {
        // Uses the fixed key last_logout_time, the same key clearLastLogoutTime removes.
        saveValue("last_logout_time", timestamp);
    }

    /**
     * 保存された最終ログアウト時刻を破棄します。
     *
     * @throws LoginException 最終ログアウト時刻の破棄に失敗した場合
     */
    public void clearLastLogoutTime() throws LoginException {
        removeValue("last_logout_time");
    }

    /**
     * 保存されたログイン促進ダイアログ最終表示時刻を破棄します。
     *
     * @throws LoginException ダイアログ最終表示時刻情報の破棄に失敗した場合
     */
    public void clearLoginPromotionDisplayTime() throws LoginException {
        // This key and the launch-count key are only removed in this class; to set them, callers
        // must pass the same literal to saveValue.
        removeValue("login_promotion_dialog_display_time");
    }

    /**
     * 認証情報が無い状態でアプリが起動された回数のカウントデータを削除します。
     *
     * @throws LoginException カウントデータの削除に失敗した場合
     */
    public void clearLaunchCountWithNoCredentials() throws LoginException {
        removeValue("num_of_launched_app_with_no_credentials");
    }

    /**
     * キーと文字列をペアで保存します。
     *
     * @param key データに対するキー
     * @param value 保存する文字列
     * @throws LoginException データの保存に失敗した場合
     */
    public void saveValue(final String key, final String value) throws LoginException {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);

        // commit() writes synchronously and returns false on failure, which lets the method report
        // the outcome; apply() would return nothing.
        if (editor.commit()) {
            AppLogger.info(logTag, "Successfully saved " + key + ".");
        } else {
            AppLogger.error(logTag, "Failed to save " + key + ".");
            // The message names the key; the second argument tags the exception with this class's
            // name.
            throw new LoginException("Failed to save " + key + ".", "[be thrown by " + logTag + "]");
        }
    }

    /**
     * 保存されているデータを削除します。
     *
     * @param key 削除するデータのキー
     * @throws LoginException データの削除に失敗した場合
     */
    public void removeValue(final String key) throws LoginException {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);

        if (editor.commit()) {
            AppLogger.info(logTag, "Successfully deleted " + key + ".");
        } else {
            AppLogger.error(logTag, "Failed to delete " + key + ".");
            throw new LoginException("Failed to delete " + key + ".", "[be thrown by " + logTag + "]");
        }
    }
}
