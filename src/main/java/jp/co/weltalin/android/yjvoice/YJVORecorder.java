/*
 * Records mono 16-bit PCM with an AudioRecord and hands it in fixed-size chunks to a
 * YJVORecorderListener. init stores the rate, the length limit, the chunk length and the listener,
 * and it must succeed before start. start sets the recording flag and launches a RecordTask
 * thread, which runs runRecord. stop only sets a volatile flag that the recording loop checks
 * before each read.
 */
package jp.co.weltalin.android.yjvoice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;

/** マイクからの録音 (モノラル・16bit PCM)。録音スレッドが RecordTask で runRecord を実行し、
 *  データはリスナーの recordState へ渡す。 */
public class YJVORecorder {
    private static final String TAG = "YJVOICE:YJVORecorder";

    /** サンプリングレート */
    public enum SAMPLERATE {
        /**
         * hz sets the AudioRecord rate, and YJVORecognizer also uses it as its data client rate.
         */
        K8(8000), K16(16000), K44(44100);

        final int hz;

        SAMPLERATE(int hz) {
            this.hz = hz;
        }
    }

    boolean mIsRecording = false;
    YJVORecorderListener mListener = null;
    private int mSampleRate = 16000;
    private int mMaxLength = Integer.MAX_VALUE;
    private int mBufferMs = 200;
    private int mAudioSource = MediaRecorder.AudioSource.MIC;
    /** stop() で停止が要求された */
    private volatile boolean mStopRequested = false;

    public YJVORecorder() {
    }

    /** 初期化
     *  @param maxLength 最大録音時間(ms)  @param bufferMs 1回に渡すデータの長さ(ms)
     *  @return 0: 成功  -32768: 引数エラー */
    public synchronized int init(SAMPLERATE samplerate, int maxLength, int bufferMs,
            YJVORecorderListener listener, Context context) {
        // A bad argument leaves the earlier settings untouched. A maxLength of Integer.MAX_VALUE
        // ms is about 24.8 days.
        if (samplerate == null || listener == null || context == null || maxLength <= 0 || bufferMs <= 0) {
            return -32768;
        }
        mSampleRate = samplerate.hz;
        mMaxLength = maxLength;
        mBufferMs = bufferMs;
        mListener = listener;
        return 0;
    }

    /** 録音中なら停止を要求する (録音スレッドは最後に recordFinished を呼ぶ) */
    public synchronized void destroy() {
        stop();
    }

    /** 録音開始 (録音スレッドを起動する)
     *  @return 0: 成功  -201: 録音中  -32768: 未初期化 */
    public synchronized int start() {
        if (mListener == null) {
            return -32768;
        }
        if (mIsRecording) {
            return -201;
        }
        // The stop flag is cleared before the thread starts, so a stop left over from the previous
        // run does not end this one at once.
        mStopRequested = false;
        mIsRecording = true;
        new Thread(new RecordTask(this)).start();
        return 0;
    }

    /** 録音停止を要求する
     *  @return 0: 成功  -202: 録音していない */
    public int stop() {
        if (!mIsRecording) {
            return -202;
        }
        // The loop sees the flag before its next read, so with 200 ms chunks recording ends within
        // about one chunk.
        mStopRequested = true;
        return 0;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public int getAudioSource() {
        return mAudioSource;
    }

    public synchronized int setAudioSource(int audioSource) {
        // Takes effect at the next runRecord, where the AudioRecord is created.
        mAudioSource = audioSource;
        return 0;
    }

    public static boolean checkRecordAudioPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 録音スレッドの処理
     *  @return 1: データの後に終了(入力の終わり・最大録音時間)  0: 停止要求で終了  負: エラー */
    int runRecord() {
        // Bytes per chunk are rate × 2 bytes × ms / 1000; at 16 kHz and 200 ms that is 16000 × 2 ×
        // 200 / 1000 = 6400 bytes.
        final int chunk = mSampleRate * 2 * mBufferMs / 1000;
        final int minBuffer = AudioRecord.getMinBufferSize(mSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for parameters the device does not
        // support.
        if (minBuffer <= 0) {
            return -1;
        }
        AudioRecord record;
        try {
            // The internal buffer holds at least two chunks, 12800 bytes at 16 kHz, or the
            // platform minimum if that is larger.
            record = new AudioRecord(mAudioSource, mSampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, chunk * 2));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
            return -2;
        }
        // A failed AudioRecord is released here because the try/finally below is not reached.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return -2;
        }
        // One direct buffer is reused for every read, so the listener must use its contents before
        // recordState returns.
        final ByteBuffer buf = ByteBuffer.allocateDirect(chunk);
        long recordedMs = 0;
        int result = 1;
        try {
            record.startRecording();
            mListener.recordStart();
            while (true) {
                // Checked before each read, so after a stop request no more data reaches the
                // listener and the result is 0.
                if (mStopRequested) {
                    result = 0;
                    break;
                }
                buf.clear();
                final int size = record.read(buf, chunk);
                if (size < 0) {
                    result = -3;
                    break;
                }
                // Elapsed time comes from the bytes read: 6400 bytes at 16 kHz add 6400 × 1000 /
                // 32000 = 200 ms.
                recordedMs += (long) size * 1000 / (mSampleRate * 2);
                // A zero-byte read, or reaching maxLength, marks this chunk as the last and gives
                // the result 1.
                final boolean last = size == 0 || recordedMs >= mMaxLength;
                mListener.recordState(buf, size, last);
                if (last) {
                    break;
                }
            }
            record.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
            result = -3;
        } finally {
            // Released on every path after construction, including an IllegalStateException from
            // read or stop.
            record.release();
        }
        return result;
    }
}
