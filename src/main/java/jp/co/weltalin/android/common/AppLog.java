package jp.co.weltalin.android.common;

import android.util.Log;

/**
 * Android環境でのログ出力ユーティリティです。
 * ログの出力や判定を行います。
 * 各府管は {@link android.util.Log}クラスを用いてログを出力します。
 */
public class AppLog {
    /**
     * Makes sure the missing-holder error is logged only once per process.
     */
    private static boolean warned = false;

    /**
     * Debug ビルドかどうかを返す。Androidの証明書を使うため、Debugビルド=
     * 実際にAndroidが出力した証明書では true を、アプリで生成したkeystoreを使用したものは false を返す。
     * ApplicationHolderが未設定の場合は true を返す。
     *
     * @return Debug ビルドなら true
     */
    private static boolean isDebugBuild() {
        // Defaults to true, so verbose logs print when ApplicationHolder has not been set.
        boolean result = true;
        if (ApplicationHolder.getInstance() == null) {
            if (!warned) {
                Log.e("acme", "*** YLogクラスを利用する場合は、YApplicationBaseを設定してください。");
                warned = true;
            }
        } else {
            result = ApplicationHolder.isDebugSignature();
        }
        return result;
    }

    /**
     *  ログを出力するプライベートメソッド
     * @param priority 優先度
     * @param tag      出力タグ
     * @param message  出力メッセージ
     */
    private static void printLog(int priority,String tag, String message){
        // Index 2 assumes verbose, error and warn call printLog directly. An extra call level
        // would report the wrong file and line.
        StackTraceElement[] elem = (new Exception()).getStackTrace();
        StackTraceElement e = elem[2]; // 0:自メソッド、1:呼び出しメソッド、2:呼び出し元
        // The output looks like "[Foo.java:56] message".
        Log.println(priority, tag, "[" + e.getFileName() + ":" + e.getLineNumber() + "] " + message);
    }

    /**
     * Verboseレベルのログを出力する
     * debugビルド時のみ
     * @param tag      出力タグ
     * @param message  出力メッセージ
     */
    public static void verbose(String tag, String message) {
        if (isDebugBuild()) {
            printLog(Log.VERBOSE, tag, message);
        }
    }

    /**
     * Verboseレベルのログを出力する
     * debugビルド時のみ
     * @param message  出力メッセージ
     */
    public static void verbose(String message) {
        if (isDebugBuild()){
            printLog(Log.VERBOSE, "acme", message);
        }
    }

    /**
     * Errorレベルのログを出力する
     * @param message  出力メッセージ
     */
    public static void error(String message) {
        // error and warn print regardless of build type.
        printLog(Log.ERROR, "acme", message);
    }

    /**
     * Warnレベルのログを出力する
     * @param message  出力メッセージ
     */
    public static void warn(String message) {
        printLog(Log.WARN, "acme", message);
    }
}
