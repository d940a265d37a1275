package jp.co.weltalin.android.ycommonwidget.yolp;

import android.util.Log;

/**
 * ログに出力するクラス<br>
 * ファイル名・行番号を付けて出力します<br>
 * 
 */
public class DebugLog {
    
    private static final String TAG = "yahoo";
    
    /**
     * ログを出力する
     * <br><br>
     * ログレベルをVERBOSEにして、文字列を出力する
     * 
     * @param message	出力するメッセージ
     */
    public static void verbose(String message){
        // Frame 0 is verbose itself, so frame 1 is its caller, and the log shows the caller's file
        // and line.
        StackTraceElement st = new Exception().getStackTrace()[1];
        String out = "";
        out += "[" + st.getFileName();
        out += ":" + st.getLineNumber();
        out += "] ";
        // Output is not gated by any flag here; RequestQueue checks its debug flag before calling.
        Log.v(TAG, out + message);
    }
    
    /**
     * ログを出力する<br>
     * ログレベルとタグを指定して文字列を出力する
     * 
     * @param priority	ログレベル
     * @param tag		ログのタグ
     * @param message	出力するメッセージ
     */
    private static void println(int priority, String tag, String message)
    {
        // Index 2 skips println and the error, warn or debug wrapper, so the log names their
        // caller. A direct call to println would point one frame too far out.
        StackTraceElement st = new Exception().getStackTrace()[2];
        String out = "";
        out += "[" + st.getFileName();
        out += ":" + st.getLineNumber();
        out += "] ";
        Log.println(priority, tag, out + message);
    }
    
    /**
     * ログを出力する<br>
     * ログレベルをエラーにして、文字列を出力する
     * 
     * @param message	出力するメッセージ
     */
    public static void error(String message) {
        println(Log.ERROR, TAG, message);
    }
    
    /**
     * ログを出力する<br>
     * ログレベルを警告にして、文字列を出力する
     * 
     * @param message	出力するメッセージ
     */
    public static void warn(String message) {
        println(Log.WARN, TAG, message);
    }
    
    /**
     * ログを出力する<br>
     * ログレベルをデバッグにして、文字列を出力する
     * 
     * @param message	出力するメッセージ
     */
    public static void debug(String message) {
        println(Log.DEBUG, TAG, message);
    }

}
