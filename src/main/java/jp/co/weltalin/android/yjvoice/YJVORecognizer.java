/*
 * Runs one speech recognition at a time. The recorder's thread feeds PCM chunks and volume into
 * the DCWrap data client, and a DataClientMonitor thread polls the client's state and calls
 * stateChanged. The procState methods turn each state into a YJVO_STATE that is posted to the
 * YJVORecognizeListener on the main looper. A non-null mListener marks the object as initialized:
 * init must come first, and after destroy clears it, calls return errors and callbacks are
 * dropped. mIsStarted gates state and result notifications. LocalNotification carries activation
 * and deactivation between voice inputs, and an interrupting notification cancels this
 * recognition.
 */
package jp.co.weltalin.android.yjvoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/** 音声認識: マイクの音声を録音オブジェクトからデータクライアントへ渡し、監視スレッドが読んだ
 *  データクライアントの状態を procState* で処理してリスナーへ通知する(メインスレッド)。
 *  アプリケーションが必要無くなった場合は、destroy() を呼び出す必要がある。
 */
public class YJVORecognizer implements LocalNotification.OnNotificationListener,
                     YJVORecorderListener,
                     DataClientListener {

    /**
     * Listener callbacks are posted through this handler, so they run on the main thread whatever
     * thread produced them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // ユーザー入力データ
    protected YJVORecognizeListener mListener = null; // リスナー(null以外: 初期化済)
    protected Context mContext = null; // アプリケーションコンテキスト

    // 動作中生成データ
    protected boolean mIsStarted = false; // 認識開始済
    protected boolean mInterrupt = false; // 他の音声入力が動作中
    protected final List<String> mTranscribe = new ArrayList<String>(); // 認識結果の文字列
    protected final LocalNotification mLocalNotification = LocalNotification.getInstance();

    DCWrap mDCW = null; // データクライアントラッパー
    DataClientMonitor mMonitor = null; // 監視スレッド
    short mVolume = 0; // 録音音量 (0..32767)
    private YJVORecorder mRecorder = null; // 録音オブジェクト
    private int mSampleRate = 16000;

    /** ライブラリのバージョン */
    public static String getVersion() {
        return "1.0.0";
    }

    public YJVORecognizer() {
        mDCW = new DCWrap();
        mMonitor = new DataClientMonitor(this);
        mRecorder = new YJVORecorder();
    }

    /** 初期化
     *  @param samplerate サンプリングレート
     *  @param options    認識オプション
     *  @param listener   リスナー
     *  @param context    コンテキスト(Activity or Service)
     *  @return 0: 成功  -32768: システムエラー */
    public synchronized int init(YJVO_SAMPLERATE samplerate, int options,
            YJVORecognizeListener listener, Context context) {
        // A second init before destroy fails, because mListener already marks the object as
        // initialized.
        if (mListener != null) {
            return -32768;
        }
        if (samplerate == null || listener == null || context == null) {
            return -32768;
        }
        // SAMPLERATE_16000, and any value not matched below, keeps 16 kHz.
        YJVORecorder.SAMPLERATE rate = YJVORecorder.SAMPLERATE.K16;
        if (samplerate == YJVO_SAMPLERATE.SAMPLERATE_8000) {
            rate = YJVORecorder.SAMPLERATE.K8;
        } else if (samplerate == YJVO_SAMPLERATE.SAMPLERATE_44100) {
            rate = YJVORecorder.SAMPLERATE.K44;
        }
        // Integer.MAX_VALUE ms gives the recorder no practical length limit, and each chunk covers
        // 200 ms.
        if (mRecorder.init(rate, Integer.MAX_VALUE, 200, this, context) != 0) {
            return -32768;
        }
        mSampleRate = rate.hz;
        mLocalNotification.addListener(this);
        mContext = context.getApplicationContext();
        // mListener is set last, so a failure above leaves the object uninitialized and init can
        // be called again.
        mListener = listener;
        return 0;
    }

    /** 16kHz・オプションなしで初期化する */
    public int init(YJVORecognizeListener listener, Context context) {
        return init(YJVO_SAMPLERATE.SAMPLERATE_16000, 0, listener, context);
    }

    /** 終了処理 */
    public synchronized void destroy() {
        // Clearing mListener first makes isRecognizing false and makes callbacks from the recorder
        // and monitor threads return early.
        mListener = null;
        mContext = null;
        waitRecognizeFinished();
        mLocalNotification.removeListener(this);
        mRecorder.destroy();
    }

    /** アプリケーション固有のデータを設定する
     *  @return 0: 成功 0以外: 失敗 */
    public synchronized int setApplicationData(String appId, String version) {
        if (mListener == null || appId == null || version == null) {
            return -32768;
        }
        return mDCW.setApplicationData(appId, version);
    }

    /** 認識開始
     *  @return 0: 成功  -201: 動作中  -203: 録音の権限なし  -32768: システムエラー */
    public synchronized int recognizeStart() {
        if (mListener == null) {
            return -32768;
        }
        if (isRecognizing()) {
            return -201;
        }
        if (!YJVORecorder.checkRecordAudioPermission(mContext)) {
            return -203;
        }
        // Results of an earlier recognition are discarded before the new one begins.
        mTranscribe.clear();
        int ret = mDCW.start(mSampleRate);
        if (ret != 0) {
            return ret;
        }
        // 監視スレッドが開始状態を通知する前に開始済にしておく
        mIsStarted = true;
        notifyActivate();
        // If either thread fails to start, the recorder, the data client and the started flag are
        // rolled back, and deactivation is reported with -2.
        if (mRecorder.start() != 0 || mMonitor.start() != 0) {
            mRecorder.stop();
            mDCW.cancel();
            mIsStarted = false;
            notifyDeactivate(-2);
            return -32768;
        }
        return 0;
    }

    /** 認識停止: 録音を止め、それまでの音声で認識する
     *  @return 0: 成功  -202: 動作していない */
    public synchronized int recognizeStop() {
        if (mListener == null) {
            return -32768;
        }
        if (!isRecognizing()) {
            return -202;
        }
        // The recorder stops first, so no more audio is handed to the data client after the data
        // client's stop.
        mRecorder.stop();
        mDCW.stop();
        return 0;
    }

    /** 認識中止
     *  @return 0: 成功  -202: 動作していない */
    public synchronized int recognizeCancel() {
        if (mListener == null) {
            return -32768;
        }
        return cancel();
    }

    protected synchronized int recognizeCancelInternal() {
        if (mListener == null) {
            return -32768;
        }
        return cancel();
    }

    private int cancel() {
        if (!isRecognizing()) {
            return -202;
        }
        mRecorder.stop();
        // 中止の結果は監視スレッドが通知する
        new Thread(new CancelTask(this)).start();
        return 0;
    }

    /** 強制終了: すべて止め、監視スレッドの終了で中止を通知する */
    protected synchronized int forceTermination() {
        if (!isRecognizing()) {
            return -202;
        }
        mMonitor.stop();
        mRecorder.stop();
        mDCW.cancel();
        return 0;
    }

    /** 認識が終了しているか終了を促す
     *  @return 0: 動作していなかった   1: 停止できた    -1: 停止できなかった */
    protected synchronized int waitRecognizeFinished() {
        boolean finish = false;
        if (mMonitor.isRunning()) {
            mMonitor.stop();
            finish = true;
        }
        if (mRecorder.isRecording()) {
            mRecorder.stop();
            finish = true;
        }
        if (mDCW.isRunning()) {
            mDCW.cancel();
            finish = true;
        }
        // A recognition still marked as started is reported as deactivated with status 0 and its
        // flag is cleared, so later states are no longer forwarded.
        if (mIsStarted) {
            notifyDeactivate(0);
            mIsStarted = false;
        }
        if (!finish) {
            return 0;
        }
        // Polls up to 25 times at 10 ms each, about 250 ms, for the recording thread to clear its
        // flag. Only the recorder is waited for.
        for (int i = 25; i > 0; i -= 1) {
            if (!mRecorder.isRecording()) {
                return 1;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public synchronized boolean isRecognizing() {
        if (mListener == null) {
            return false;
        }
        // The recognition counts as running while any one of the monitor, the recorder or the data
        // client is still active.
        return mMonitor.isRunning() || mRecorder.isRecording() || mDCW.isRunning();
    }

    /** 認識途中の結果 (無い場合は null) */
    public synchronized String getResultPartial() {
        if (mListener == null) {
            return null;
        }
        return mDCW.getResultPartial();
    }

    /** 認識は最初のフレーズの終わりで終える */
    protected boolean isPhraseMode() {
        return false;
    }

    /*--------------------------------------------------------------*
     *	録音コールバック
     *--------------------------------------------------------------*/
    @Override
    public void recordStart() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mListener is checked again on the main thread because destroy may clear it
                // between posting and running.
                if (mListener != null) {
                    mListener.onRecordingStart();
                }
            }
        });
    }

    @Override
    public void recordState(ByteBuffer buf, int size, boolean last) {
        if (mListener == null || size <= 0) {
            return;
        }
        // The duplicate carries its own byte order, so reading the samples as little-endian shorts
        // leaves buf unchanged for setData.
        ShortBuffer samples = buf.duplicate().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int peak = 0;
        // size is in bytes, so size / 2 samples are scanned; a 6400-byte chunk gives 3200 samples.
        for (int i = 0; i < size / 2; i++) {
            peak = Math.max(peak, Math.abs(samples.get(i)));
        }
        // Math.abs(-32768) is 32768 as an int, and the cap brings it back to 32767 so the cast to
        // short stays positive.
        mVolume = (short) Math.min(peak, Short.MAX_VALUE);
        mHandler.post(new VolumeNotifier(this));
        // The chunk is handed over before recordState returns, because the recorder reuses buf for
        // its next read.
        mDCW.setData(buf, size);
    }

    @Override
    public void recordFinished(int result) {
        if (mListener == null) {
            return;
        }
        // A positive result means the data ended or the length limit was reached. 0 means a stop
        // request, which needs no action here. A negative result means a recording error.
        if (result > 0) {
            // 音声データの終わり
            mDCW.stop();
        } else if (result < 0) {
            procStateRecognizeStarterror(result);
        }
    }

    /** 録音音量の変化 (メインスレッド) */
    protected void onVolumeChanged(short level) {
    }

    /*--------------------------------------------------------------*
     * 状態処理 (監視スレッド)
     *--------------------------------------------------------------*/
    @Override
    public void stateChanged(int state) {
        if (mListener == null) {
            return;
        }
        // Runs on the monitor thread. -2 comes from DataClientMonitor when it was stopped from
        // outside.
        switch (state) {
            case DCWrap.START: procStateRecognizeStart(0); break;
            case DCWrap.VOICE: procStateVoiceConfirm(0); break;
            case DCWrap.PHRASE_FINISH: procStatePhraseFinish(0); break;
            // The result is read from the data client at the moment the RESULT state is seen.
            case DCWrap.RESULT: procStateRecognizeResult(mDCW.getResult()); break;
            case DCWrap.STOP: procStateRecognizeStop(0); break;
            case DCWrap.CANCEL: procStateRecognizeCancel(0); break;
            case DCWrap.ERROR: procStateRecognizeError(-1); break;
            case DCWrap.TOO_LONG: procStateVoiceTooLong(-1); break;
            case -2: procStateMonitorFinish(0); break; // 監視が外から止められた
            default: break;
        }
    }

    @Override
    public DCWrap getDataClientWrapper() {
        return mDCW;
    }

    protected int procStateRecognizeStart(int error) {
        notifyRecognizeState(YJVO_STATE.RECOGNIZE_START);
        return 0;
    }

    /** 録音できなかった */
    protected int procStateRecognizeStarterror(int error) {
        // A recording failure stops polling and cancels the data client before the error is
        // reported.
        mMonitor.stop();
        mDCW.cancel();
        notifyRecognizeState(YJVO_STATE.RECOGNIZE_ERROR);
        return 0;
    }

    protected int procStateVoiceConfirm(int error) {
        notifyRecognizeState(YJVO_STATE.PHRASE_START);
        return 0;
    }

    protected int procStatePhraseFinish(int error) {
        // The recorder stops at the end of a phrase, so no further audio follows it.
        mRecorder.stop();
        notifyRecognizeState(YJVO_STATE.PHRASE_FINISH);
        return 0;
    }

    protected int procStateVoiceTooLong(int error) {
        mRecorder.stop();
        notifyRecognizeState(YJVO_STATE.VOICE_TOO_LONG);
        return 0;
    }

    protected int procStateRecognizeResult(YJVORecognizeResult result) {
        mTranscribe.clear();
        // Only the top N-best candidate is kept in mTranscribe. A null or non-NBEST result leaves
        // the list empty, and the result is still passed on.
        if (result != null && result.type == YJVO_TYPE.NBEST) {
            String[] list = ((YJVONbestResult) result.result).getListTranscribe();
            if (list.length > 0) {
                mTranscribe.add(list[0]);
            }
        }
        notifyRecognizeResult(0, result);
        return 0;
    }

    protected int procStateRecognizeStop(int error) {
        notifyRecognizeState(YJVO_STATE.RECOGNIZE_FINISH);
        return 0;
    }

    protected int procStateRecognizeCancel(int error) {
        mRecorder.stop();
        notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
        return 0;
    }

    protected int procStateRecognizeError(int error) {
        mRecorder.stop();
        notifyRecognizeState(YJVO_STATE.RECOGNIZE_ERROR);
        return 0;
    }

    protected int procStateMonitorFinish(int error) {
        mRecorder.stop();
        notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
        return 0;
    }

    /*--------------------------------------------------------------*
     * UIスレッドへ投げるコールバック
     *--------------------------------------------------------------*/
    protected synchronized void postRecognizeResult(int error, YJVORecognizeResult result) {
        mHandler.post(new ResultNotifier(this, error, result));
    }

    protected synchronized void notifyRecognizeResult(int error, YJVORecognizeResult result) {
        // Results that arrive after a finish, a cancel or destroy are dropped.
        if (mListener == null || !mIsStarted) {
            return;
        }
        postRecognizeResult(error, result);
    }

    protected synchronized void postRecognizeState(YJVO_STATE state) {
        mHandler.post(new StateNotifier(this, state));
    }

    /** 開始済の間だけ通知する。終了・中止で開始済を解除する */
    protected synchronized void notifyRecognizeState(YJVO_STATE state) {
        if (mListener == null || !mIsStarted) {
            return;
        }
        switch (state) {
            // Finish and cancel clear mIsStarted, so nothing more is forwarded for this
            // recognition, and they report deactivation with 0 or 1.
            case RECOGNIZE_FINISH:
                mIsStarted = false;
                notifyDeactivate(0);
                break;
            case RECOGNIZE_CANCEL:
                mIsStarted = false;
                notifyDeactivate(1);
                break;
            // Error and voice-too-long report deactivation with -1 but keep mIsStarted set, so a
            // state that follows is still forwarded.
            case RECOGNIZE_ERROR:
            case VOICE_TOO_LONG:
                notifyDeactivate(-1);
                break;
            default:
                break;
        }
        postRecognizeState(state);
    }

    /** 内部リスナーへ送信し、音声認識の開始を通知する */
    protected void notifyActivate() {
        mLocalNotification.notifyEnabled(this, 0);
    }

    /** 内部リスナーへ送信し、音声認識の終了を通知する */
    protected void notifyDeactivate(int status) {
        mLocalNotification.notifyDisabled(this, status);
    }

    /** 他の音声入力が開始したら認識を中止する */
    @Override
    public void OnNotification(boolean interrupt, int param) {
        synchronized (this) {
            // recognizeCancelInternal is synchronized on this same object, so the check and the
            // cancel run as one step with respect to other callers.
            if (interrupt && isRecognizing()) {
                recognizeCancelInternal();
            }
            mInterrupt = interrupt;
        }
    }

    private final Object finalizerGuardian = new RecognizerFinalizer(this);
}
