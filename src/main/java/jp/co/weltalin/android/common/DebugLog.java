/*
 * Writes error-level log lines only when the app is debug-signed, as reported by
 * ApplicationHolder. Each line is prefixed with the calling thread's id and with the file and line
 * of the code that called error or errorFormat, found from a fresh stack trace.
 */
package jp.co.weltalin.android.common;

import android.util.Log;

import java.util.Formatter;

/**
 * Androidログ出力用のクラス。
 * ApplicationBaseと組み合わせて利用すること。
 */
public class DebugLog {
    private static final String TAG = DebugLog.class.getSimpleName();
    private static boolean debugWarned = false;

    /**
     * アプリケーションがDebugビルドされたかどうかを返す。Androidの証明書を使うため、Debugビルド=
     * 実際にAndroidが出力した証明書では true を、アプリで生成したkeystoreを使用したものは false を返す。
     *
     * @return Debug ビルドなら true
     */
    public static boolean isDebugBuild() {
        boolean result = false;
        // Without an ApplicationHolder instance the answer is false, so nothing is logged, and the
        // setup warning is written only once per process because of debugWarned.
        if (ApplicationHolder.getInstance() == null) {
            if (!debugWarned) {
                Log.e(TAG, "*** YLogクラスを利用する場合は、YApplicationBaseを設定してください。");
                debugWarned = true;
            }
        } else {
            result = ApplicationHolder.isDebugSignature();
        }
        return result;
    }

    /**
     * ログを出力する。DebugLog内部で使用する。
     *
     * @param logLevel ログレベル、priority
     * @param message 出力するメッセージ
     */
    private static void printLog(int logLevel, String tag, String message) {
        StackTraceElement[] elem = (new Exception()).getStackTrace();
        // Index 2 is right only while printLog is called directly from a public method of this
        // class; another call layer in between would report that layer's line instead.
        StackTraceElement e = elem[2]; // 0:自メソッド、1:呼び出しメソッド、2:呼び出し元
        Log.println(logLevel, tag, "(" + android.os.Process.myTid() + ")" + "[" +  e.getFileName()
                + ":" + e.getLineNumber() + "] " + message);
    }

    /**
     * エラーログを出力する。アプリがDebug ビルドされていなければ何もしない。
     *
     * @param tag    識別用のタグ
     * @param message 出力するメッセージ
     */
    public static void error(String tag, String message) {
        if (isDebugBuild()) {
            printLog(Log.ERROR, tag, message);
        }
    }

    /**
     * エラーログを出力する。アプリがDebug ビルドされていなければ何もしない。
     *
     * @param tag    識別用のタグ
     * @param format メッセージのフォーマット
     * @param args   可変引数
     */
    public static void errorFormat(String tag, String format, Object... args) {
        // The message is formatted only after the debug check, so release builds skip the
        // formatting work.
        if (isDebugBuild()) {
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb);
            formatter.format(format, args);
            printLog(Log.ERROR, tag, sb.toString());
        }
    }
}
