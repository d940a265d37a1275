/*
 * Holds one native wake-up handle and forwards each call to its native method with that handle.
 * The handle is obtained in the constructor only when DCWrap.a() returns true. While the handle is
 * 0, whether creation failed or destroy already ran, int methods return -32768, isRunning returns
 * false and getResult returns null, all without reaching native code. Wake-up detection is started
 * and stopped asynchronously, audio is pushed in through setData, and state, errors and results
 * are read back by polling.
 */
package jp.co.weltalin.android.yjvoice;

import android.util.Log;

import java.nio.ByteBuffer;

/*
 ******************************************************************************
 *クラス:WUWrap
 *内容:ネイティブモジュールとのラッパークラス
 ******************************************************************************
 */
class WUWrap {
    /**
     * Zero is the "no native object" marker that every method checks first.
     */
    private long handle = 0;

    private boolean isCreated() {
        return handle != 0;
    }

    private long createHandle() {
        return jniCreate();
    }

    public WUWrap() {
        if (DCWrap.a()) {
            handle = createHandle();
        }
        if (!isCreated()) {
            android.util.Log.e("YJVOICE:WUWrap:", "error: failed in creating of dataclient");
        }
    }

    public final int initialize(String workDir, String jsonStr) {
        if (!isCreated())
            return -32768;
        return jniInit(handle, workDir, jsonStr);
    }

    /**
     * destroy is the only method that returns 0 instead of -32768 when there is no handle.
     */
    public final int destroy() {
        int release;

        if (!isCreated()) {
            return 0;
        }
        // The field is zeroed before the native release, so a repeated destroy returns 0 and does
        // not pass the same handle to native code again.
        long oldHandle = handle;
        handle=0;
        release = jniDestroy(oldHandle);
        return release;
    }

    public final int setApplicationData(String libraryVersion,
                                  String dataVersion) {
        if (!isCreated()) {
            return -32768;
        }
        return jniSetApplicationData(handle, libraryVersion, dataVersion);
    }

    /**
     * Returns once the start request is issued; isRunning and getState show whether detection is
     * actually active.
     */
    public int startWakeupAsync(boolean UseIndicatorFlag) {
        if (!isCreated()) return -32768;
        return jniWakeupStartAsync(handle, UseIndicatorFlag);
    }
    public int stopWakeupAsync() {
        if (!isCreated()) return -32768;
        return jniWakeupStopAsync(handle);
    }
    /**
     * This overload adds FlushOutputFlag; the no-argument form lets native code use its own
     * default.
     */
    public int stopWakeupAsync(boolean FlushOutputFlag) {
        if (!isCreated()) return -32768;
        return jniWakeupStopAsync(handle, FlushOutputFlag);
    }
    public final boolean isRunning() {
        if (!isCreated()) return false;
        return jniIsRunning(handle);
    }
    /**
     * All arguments go to native code unchanged.
     */
    public final int setData(ByteBuffer data,
                            int size, int codec,
                            int endian, int samplingRate, int sampleBytes,
                             short channels, short channel) {
        // The buffer must be one that native code can address. size, format and channel values are
        // not checked on the Java side.
        if (!isCreated()) return -32768;
        return jniSetData(handle, data, size, codec,
                endian, samplingRate,sampleBytes,
                channels, channel);
    }
    public final int resetData() {
        if (!isCreated()) return -32768;
        return jniResetData(handle);
    }

    /**
     * Unlike UDWrap, a missing handle gives -32768 here, so callers cannot tell that case apart
     * from a native error code by sign alone.
     */
    public final int getState() {
        if (!isCreated()) return -32768;
        return jniGetState(handle);
    }

    public final int getStateError() {
        if (!isCreated()) return -32768;
        return jniGetStateError(handle);
    }


    /**
     * null is the only sign of a missing handle here; callers must check for it before reading a
     * result.
     */
    public final YJVOWakeUpResult getResult() {
        if (!isCreated()) return null;
        return jniGetResult(handle);
    }

    public final int setWakeUpLogger(boolean enable) {
        if (!isCreated()) return -32768;
        return jniSetWakeUpLogger(handle, enable);
    }

    /**
     * The meaning of key is defined on the native side; dataStr is passed through unchanged.
     */
    public final int setParam(int key, String dataStr) {
        if (!isCreated()) return -32768;
        return jniSetParam(handle, key, dataStr);
    }

    private native long jniCreate();

    private native int jniDestroy(long handle);

    private native int jniInit(long handle, String workDir, String jsonStr);

    private native int jniSetApplicationData(long handle, String libraryVersion,
                                             String dataVersion);
    private native int jniWakeupStartAsync(long handle, boolean UseIndicatorFlag);
    private native int jniWakeupStopAsync(long handle);
    private native int jniWakeupStopAsync(long handle, boolean FlushOutputFlag);
    private native boolean jniIsRunning(long handle);

    private native int jniSetData(long handle, ByteBuffer data,
                                  int size, int codec,
                                  int endian, int samplingRate, int sampleBytes,
                                  short channels, short channel);

    private native int jniResetData(long handle);

    private native int jniGetState(long handle);

    private native int jniGetStateError(long handle);

    private native YJVOWakeUpResult jniGetResult(long handle);

    private native int jniSetWakeUpLogger(long handle, boolean enable);

    private native int jniSetParam(long handle, int key, String data);
}
