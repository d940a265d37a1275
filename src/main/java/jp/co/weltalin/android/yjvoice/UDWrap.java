/*
 * Wraps a native user-dictionary handle. The constructor obtains the handle, and each public
 * method forwards to its native counterpart with that handle. When no handle exists, a method
 * returns -32768 without touching native code; getState returns -1 instead and destroy returns 0.
 * Build errors are cached in buildError: initialize and buildUserDic reset it, and getState fills
 * it when the native state is 3. getBuildError only reads that cached value, so a caller must poll
 * getState before it reports a failure.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

/*
 ******************************************************************************
 *クラス:UDWrap
 *内容:ネイティブモジュールとのラッパークラス
 ******************************************************************************
 */
class UDWrap {
    /**
     * A value of zero means there is no native object, either because creation failed or because
     * destroy already ran.
     */
    private long handle = 0;
    /**
     * Keeps the released handle after destroy has cleared handle; nothing reads it afterwards.
     */
    private long previousHandle = 0;
    private int buildError = 0;

    private final boolean isCreated() {
        return handle != 0;
    }

    private native long jniCreate();

    private native int jniDestroy(long handle);

    private native int jniInit(long handle, String workDir);

    private native int jniSetApplicationData(long handle,
                                             String libraryVersion, String dataVersion);

    private native int jniBuildUserDicAsync(long handle, String dictionaryName,
                                            String dictionary);

    private native int jniBuildCancel(long handle);

    private native int jniDeleteUserDic(long handle, String dictionaryName);

    private native int jniGetState(long handle);

    private native int jniGetStateError(long handle);

    private native int jniSetServer(long handle, String host, String cgi,
                                    short port, boolean isSecure);

    private final long createHandle() {
        return jniCreate();
    }

    public UDWrap() {
        // A native object is created only when DCWrap.a() returns true. Otherwise handle stays 0
        // and every later call short-circuits.
        if (DCWrap.a()) {
            handle = createHandle();
        } else {
            handle = 0;
        }
        if (!isCreated()) {
            android.util.Log.e("YJVOICE:UDWrap", "error: failed in creating of dataclient");
        }
    }

    public final int initialize(String workDir) {
        if (!isCreated()) {
            return -32768;
        }
        buildError = 0;
        return jniInit(handle, workDir);
    }

    public final int destroy() {
        if (!isCreated()) {
            return 0;
        }

        // handle is cleared before the native release, so a second destroy returns 0 instead of
        // releasing the same native object twice.
        previousHandle = handle;
        handle = 0;
        return jniDestroy(previousHandle);
    }

    public final int setApplicationData(String libraryVersion,
                                         String dataVersion) {
        if (!isCreated()) {
            return -32768;
        }
        return jniSetApplicationData(handle, libraryVersion, dataVersion);
    }

    public final int setServer(String host, String cgi, short port,
                               boolean isSecure) {
        if (!isCreated()) {
            return -32768;
        }
        return jniSetServer(handle, host, cgi, port, isSecure);
    }

    public int cancelBuild() {
        if (!isCreated()) {
            return -32768;
        }
        return jniBuildCancel(handle);
    }

    /**
     * バックグランド辞書変換処理を開始する。
     *
     * 指定された辞書モジュールを変換する
     *
     * @param dictionaryName
     *            変換元辞書名（変換後のモジュール名になる）
     * @param dictionary
     *            変換元辞書のテキスト
     * @return エラーコード 0 : 正常終了 0以外: エラー
     */
    public final int buildUserDic(String dictionaryName, String dictionary) {
        if (!isCreated()) {
            return -32768;
        }
        buildError = 0;
        // Only starts the conversion and returns its start code; progress and failures show up
        // later through getState.
        return jniBuildUserDicAsync(handle, dictionaryName, dictionary);
    }

    public final int deleteUserDic(String dictionaryName) {
        if (!isCreated()) {
            return -32768;
        }
        return jniDeleteUserDic(handle, dictionaryName);
    }

    public final int getState() {
        if (!isCreated()) {
            return -1;
        }
        int state = jniGetState(handle);
        // 3: エラー状態
        if (state == 3) {
            // For example, if the native state reads 3 and the error code is -5, getBuildError
            // returns -5 until the next initialize or buildUserDic.
            buildError = jniGetStateError(handle);
        }
        return state;
    }

    public final int getBuildError() {
        return buildError;
    }
}
