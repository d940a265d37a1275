/*
 * Runs hotword wake-up detection by feeding audio into a WUWrap, either from a YJVORecorder or
 * from the caller through recognizeData. A WakeUpMonitor thread polls the wrapper and turns its
 * states into listener callbacks posted on the main looper. init must come first: a non-null
 * mListener marks a finished init, and most methods return -32768 without it. wakeupStart resets
 * the wrapper, starts recording, starts the monitor and then the wrapper; wakeupStop and destroy
 * undo this. Through the shared LocalNotification hub, the instance announces activation and
 * deactivation, and it pauses or resumes itself when the hub sends an interrupt flag.
 */
package jp.co.weltalin.android.yjvoice;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;

/** ウエイクアップライブラリを利用するために必要なメソッド・インターフェースが定義されている。
 *  利用時には必ずインスタンスを生成してホットワード監視を開始する必要がある。
 *  アプリケーションが必要無くなった場合は、destroy() を呼び出す必要がある。
 */
public class YJVOWakeUp implements LocalNotification.OnNotificationListener,
                     YJVORecorderListener,
                     WakeUpCallback {

    private static final String TAG = "YJVOICE:YJVOWakeUp";
    /**
     * Notifier runnables are posted here so listener callbacks run on the main thread, not on the
     * monitor or recorder thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // ユーザー入力データ
    YJVOWakeUpListener mListener = null; // リスナー
    /**
     * Holds the application context rather than the one passed to init; destroy clears it.
     */
    private Context mContext = null; // アプリケーションコンテキスト

    // 動作中生成データ
    private boolean mIsStarted = false; // 監視処理開始済
    /**
     * True while an interrupt has stopped the work and a resume is awaited; isRunning reports true
     * during this time.
     */
    private boolean mIsPausing = false; // 中断処理中
    /**
     * The last interrupt flag received from the hub. While it is set, a fresh wakeupStart only
     * marks the instance as started and paused, without starting audio.
     */
    private boolean mInterrupt = false;
    private WUWrap mWUW = null; // ウエイクアップ処理ラッパー
    private WakeUpMonitor mMonitor = null; // 監視スレッド
    private YJVORecorder mRecorder = null; // 録音オブジェクト

    /**
     * Shared hub: init registers this instance, and destroy removes it.
     */
    private final LocalNotification mLocalNotification = LocalNotification.getInstance();

    /**
     * Read by procStart. Only the microphone route checks record permission and starts the
     * recorder; with any other route, audio must arrive through recognizeData.
     */
    private YJVO_VOICE_ROUTE mVoiceRoute = YJVO_VOICE_ROUTE.ROUTE_MICROPHONE;

    /** ウエイクアップライブラリ利用可否
     *  @param context アプリケーションコンテキスト(Activity or Service)  */
    public static boolean isAvailable(Context context) {
        // Below API level 14 the library is reported as unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return false;
        }
        final ActivityManager activityManager
                = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Requires a per-app memory class of at least 64 MB; a device reporting 48 returns false.
        if (activityManager.getMemoryClass() >= 64) {
            return true;
        } else {
            return false;
        }
    }

    /** コンストラクタ初期化
     */
    public YJVOWakeUp() {
        // 各数値初期化
        mListener = null;
        mContext = null;
        // 各監視準備
        mWUW = new WUWrap();
        // Passes this as the WakeUpCallback, so the monitor reads mWUW through getWakeUpWrapper.
        mMonitor = new WakeUpMonitor(this);
        mRecorder = new YJVORecorder();
    }

    /** 初期化
     *  @param listener リスナー
     *  @param context  アプリケーションコンテキスト(Activity or Service)
     *  @param resourceName リソースのパス
     */
    public final synchronized int init(
            final YJVOWakeUpListener listener,
            final Context context,
            final String              resourceName) {
        int error;
        // A set listener means init already succeeded, so a second init is refused until destroy
        // clears it.
        if (mListener != null) {
            return -32768;
        }

        // 引数チェック
        if (listener == null || context == null) {
            return -32768;
        }
        if (resourceName == null || resourceName.isEmpty()) {
            return -32768;
        }

        // ローカルパス取得
        String localpath = LocalData.getLocalpath(context);
        if (localpath == null || localpath.isEmpty()) {
            // パスが取得できなくても処理を続行する
        }
        // 初期化
        if (mWUW == null) mWUW = new WUWrap();
        if (mMonitor == null) mMonitor = new WakeUpMonitor(this);
        if (mRecorder == null) mRecorder = new YJVORecorder();
        error = mWUW.initialize(localpath, resourceName);
        // 101 is accepted like 0. Any other code destroys the partial setup and is returned
        // unchanged.
        switch (error) {
            case 0:             // 成功
            case 101:
                break;
            default:
                destroy();
                return error;
        }
        // Passes the library version, device model and OS release to the wrapper under numeric
        // keys; the model and release are skipped when null.
        mWUW.setParam(8, YJVORecognizer.getVersion());
        if (Build.MODEL != null) {
            mWUW.setParam(4, Build.MODEL);
        }
        if (Build.VERSION.RELEASE != null) {
            mWUW.setParam(9, "Android" + Build.VERSION.RELEASE);
        }

        // The fixed 16 kHz rate matches the 16000 passed to setData in recordState.
        final YJVORecorder.SAMPLERATE samplerate = YJVORecorder.SAMPLERATE.K16;
        final int max = Integer.MAX_VALUE;
        final int buff = 200;
        // With this as the recorder's listener, audio and the end of recording come back through
        // recordState and recordFinished.
        if (mRecorder.init(samplerate, max, buff, this, context)
                != 0) {
            // 初期化失敗
            destroy();
            return -32768;
        }
        // Registration happens only after every earlier step has succeeded.
        mLocalNotification.addListener(this);

        // アプリケーションコンテキストを保持しておく
        mContext = context.getApplicationContext();
        // The listener is set last because other methods check it as the sign of a finished init.
        mListener = listener;
        return 0;
    }

    /** 初期化
     *  @param listener リスナー
     *  @param context  アプリケーションコンテキスト(Activity or Service)
     */
    public final synchronized int init(
            final YJVOWakeUpListener listener,
            final Context context) {
        int error;
        if (mListener != null) {
            return -32768;
        }
        // 引数チェック
        if (context == null) {
            return -32768;
        }
        // リソースのpathを取得・削除・作成
        final String resourcepath = LocalData.getResourcepath(context);
        if (resourcepath == null || resourcepath.isEmpty()) {
            return -32768;
        }
        LocalData.deleteFiles(resourcepath);

        error = LocalData.copyAssetFiles(context, "yjvoice", resourcepath);
        // Any copy failure becomes -32768, and the copy's own code is lost.
        if (error == 0) {
            return init(listener, context, resourcepath);
        }
        return -32768;
    }

    //  終了
    /** ウェイクアップが終了しているか終了を促す
     *  @return 0: 動作していなかった   1: 停止できた    -1: 停止できなかった      */
    private synchronized int waitWakeupFinished() {
        // Stops each part that is still active and records whether anything had to be stopped. If
        // something was, it then polls until every part has wound down.
        boolean finish = false;
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
            finish = true;
        }
        if (mWUW != null && mWUW.isRunning()) {
            mWUW.stopWakeupAsync();
            finish = true;
        }
        if (mMonitor != null && mMonitor.isRunning()) {
            mMonitor.stop();
            finish = true;
        }
        // The deactivate notice with status 0 goes out whenever a start was recorded, even if no
        // part was active.
        if (mIsStarted) {
            notifyDeactivate(0);
            mIsStarted = false;
        }
        if (!finish) {
            return 0;
        }

        // Polls up to 25 times with 10 ms sleeps, so for about 250 ms at most, before returning
        // -1.
        for (int i = 25; i > 0; i -= 1) {
            if ((mRecorder == null || !mRecorder.isRecording()) &&
                    (mWUW == null || !mWUW.isRunning()) &&
                    (mMonitor == null || !mMonitor.isRunning())) {
                // OK!!		ウェイクアップ終了・停止できた
                return 1;
            }
            // An interrupt during the sleep is printed, the flag is restored and polling ends.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        // NG!!		ウェイクアップが終わっていない
        return -1;
    }

    /// 終了処理
    /** 録音オブジェクト開放                    */
    public final synchronized void destroy(){
        // The listener is cleared first, so callbacks and getters return early during teardown,
        // and init can be called again afterwards.
        mListener = null;
        mContext = null;

        // 監視スレッドを停止させる
        waitWakeupFinished();

        // After the hub removal, the parts are released in recorder, monitor, wrapper order, and
        // each is set to null so that init recreates it.
        mLocalNotification.removeListener(this);

        if (mRecorder != null) {
            mRecorder.destroy();
            mRecorder = null;
        }
        if (mMonitor != null) {
            mMonitor.release();
            mMonitor = null;
        }
        if (mWUW != null) {
            mWUW.destroy();
            mWUW = null;
        }
    }


    //  アプリケーションデータ設定
    /** アプリケーション固有のデータを設定する
     *  @param dataName データの種類
     *  @param data     データ
     *  @return 0: 成功 0以外: 失敗                   */
    public final synchronized int setApplicationData(
            final String dataName,
            final String data) {
        int result;
        // Works only after init. A null name or data is refused before reaching the wrapper, whose
        // code is otherwise returned as is.
        if (mListener == null || dataName == null ||
                data == null) {
            return -32768;
        }
        result = mWUW.setApplicationData(dataName, data);
        return result;
    }


    //  開始
    /** ウエイクアップ監視起動
     *  @return 0: 成功        0以外: エラー      */
    public final int wakeupStart() {
        int ret;

        // Takes the hub object's lock before this instance's lock and holds both for the whole
        // start.
        synchronized (mLocalNotification) {
            synchronized (this) {
                ret = procStart(false);
            }
        }
        return ret;
    }

    /** ウエイクアップ再開
     *  @return 0: 成功        0以外: エラー        */
    private synchronized int wakeupResume() {
        return procStart(true);
    }

    /**
     * Shared start path. resume is true when the hub lifts an interrupt; that path skips the
     * activate and deactivate notices and clears mIsPausing on success. Returns -201 when already
     * running or paused (unless resuming), -203 without record permission, the wrapper's code from
     * resetData or startWakeupAsync, and -32768 when the recorder or monitor fails.
     */
    private synchronized int procStart(boolean resume) {
        int ret = -32768;
        if (mListener == null) {
            return -32768;
        }

        // While paused, only a resume may go on; a fresh start is rejected with -201.
        if (mIsPausing) {
            if (!resume) {
                return -201;
            }
        } else if (isRunning()) {
            return -201;
        } else if (mInterrupt) {
            if (!resume) {
                mIsStarted = true;
                notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_START);

                mIsPausing = true;
                ret = 0;

            }
            return ret;
        }

        // With the microphone route and a held context, missing record permission returns -203
        // before any state changes.
        if (mVoiceRoute == YJVO_VOICE_ROUTE.ROUTE_MICROPHONE) {
            if (mContext != null) {
                if (!YJVORecorder.checkRecordAudioPermission(mContext)) {
                    return -203;
                }
            }
        }

        /// ウェイクアップ開始
        ret = mWUW.resetData();
        if (ret != 0) {
            return ret;
        }
        if (!resume) {
            notifyActivate();
        }
        // 録音開始
        if (mVoiceRoute == YJVO_VOICE_ROUTE.ROUTE_MICROPHONE) {
            if (mRecorder.start() != 0) {
                if (!resume) {
                    notifyDeactivate(-2);
                }
                return -32768;
            }
        }

        // 監視スタート (ウェイクアップ結果は監視スレッドから取得)
        mMonitor.waitForFinish();
        // Each failure after notifyActivate undoes the steps taken so far and, for a fresh start,
        // sends a deactivate notice with -2.
        if (mMonitor.start() != 0) {
            mRecorder.stop();
            if (!resume) {
                notifyDeactivate(-2);
            }
            return -32768;
        }

        // ウェイクアップ処理開始
        mIsStarted = true;
        ret = mWUW.startWakeupAsync(resume);
        if (ret != 0) {
            mRecorder.stop();
            mMonitor.stop();
            mIsStarted = false;
            if (!resume) {
                notifyDeactivate(-2);
            }
            return ret;
        }
        if (resume) {
            mIsPausing = false;
        }
        return ret;
    }


    //  停止
    /** ウエイクアップ終了
     *  @return 0: 停止        0以外: エラー   */
    public final synchronized int wakeupStop() {
        return procStop(false);
    }

    /** ウエイクアップ一時停止
     *  @return 0: 停止        0以外: エラー   */
    private synchronized int wakeupPause() {
        return procStop(true);
    }

    /**
     * Shared stop path. pause is true for a hub interrupt and leaves the instance paused; false is
     * the user's stop. Returns -202 when there is nothing to stop, 0 when a stop ends a pause, or
     * the wrapper's stopWakeupAsync code.
     */
    private synchronized int procStop(boolean pause) {
        // 引数チェック
        int ret = -202;
        if (mListener == null) {
            return -32768;
        }

        // A stop while paused only clears the pause and posts WAKEUP_STOP with its deactivate
        // notice, because the pause already halted the parts. A second pause returns -202.
        if (mIsPausing) {
            if (!pause) {
                mIsPausing = false;
                notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_STOP);
                return 0;
            }
            return ret;
        } else if (!isRunning()) {
            return ret;
        }

        if (mRecorder.stop() != 0) {
            // 録音停止の失敗は無視する
        }

        // 終了処理
        // (各内容リセットは次の再開時に行う。エラーが返った場合の初期化はしない)
        ret = mWUW.stopWakeupAsync(pause);
        // On a wrapper error, the monitor stops and the started mark is cleared, so no further
        // state reaches the listener. After a successful user stop, the monitor keeps polling;
        // when it reads state 2, onStateChanged stops it and posts WAKEUP_STOP.
        if (ret != 0) {
            // 監視は停止させる
            mMonitor.stop();
            mIsStarted = false;
        } else if (pause){
            // A pause stops the monitor at once, so the wrapper's stop state is not polled and
            // turned into a WAKEUP_STOP notice.
            mMonitor.stop();
            mIsPausing = true;
        }
        return ret;
    }


    /** 動作中判定
     *  @return true: 動作中   false: 停止中      */
    public final synchronized boolean isRunning() {
        // Checking the listener first also keeps the parts that destroy set to null from being
        // read.
        if (mListener == null) {
            return false;
        }
        if (mMonitor.isRunning() ||
                mRecorder.isRecording() ||
                mWUW.isRunning()) {
            return true;
        }
        // A pause counts as running even though no part is active.
        return mIsPausing;
    }

    /// 状態系
    /** 直前のエラー情報を返す
     *  @return エラーコード   (0が正常)               */
    public final synchronized int getWakeUpError() {
        if (mListener == null) {
            return -32768;
        }
        return mWUW.getStateError();
    }

    /** ログ出力の設定
     *  @param on ログ出力の有無
     *  @return 0: 成功        0以外: 失敗           */
    public final synchronized int setWakeUpLogger(boolean on) {
        if (mListener == null) {
            return -32768;
        }
        return mWUW.setWakeUpLogger(on);
    }

    // 音声入力ソースの取得・設定
    public final synchronized int getAudioResource() {
        if (mListener == null) {
            return -32768;
        }
        return mRecorder.getAudioSource();
    }
    public final synchronized int setAudioResource(final int audioSource) {
        if (mListener == null) {
            return -32768;
        }
        return mRecorder.setAudioSource(audioSource);
    }


    // 音声入力経路設定
    /**
     *  @param audioRoute 音声入力経路
     *
     * @return 0: 成功
     *        -32768 : リスナー未設定
     */
    public final synchronized int setVoiceRoute(final YJVO_VOICE_ROUTE audioRoute) {
        if (mListener == null) {
            return -32768;
        }
        // The route is read at the next start; changing it while running neither stops nor starts
        // the recorder.
        mVoiceRoute = audioRoute;
        return 0;
    }

    /** 音声データを渡す
     *  @param data     音声データ               */
    public final synchronized int recognizeData(
            final byte[] data,
            final int dataSize,
            final YJVO_CODEC codec,
            final YJVO_ENDIAN endian,
            final YJVO_SAMPLERATE samplerate,
            final YJVO_SAMPLEBIT samplebit,
            final short channels,
            final short channel) {
        int ret;
        if (mListener == null) {
            return -32768;
        }
        // dataSize must be at least 1, channels must be 1 or 2, and channel must be an index below
        // channels; for example, channels 2 with channel 2 returns -32768.
        if (dataSize <= 0) {
            Log.e(TAG, "error: recognizeData: dataSize:" + dataSize);
            return -32766;
        }
        if (channels < 1 || channels > 2) {
            Log.e(TAG, "error: recognizeData: channels:" + channels);
            return -32768;
        }
        if (channel < 0 || channel >= channels) {
            Log.e(TAG, "error: recognizeData: channel:" + channel);
            return -32768;
        }

        ByteBuffer bf;
        try {
            // The bytes are copied into a new direct buffer, so later changes to data do not reach
            // the wrapper.
            bf = ByteBuffer.allocateDirect(dataSize);
            bf.put(data, 0, dataSize);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "error: recognizeData: ByteBuffer");
            return -32768;
        }

        // Only 8000 and 44100 are mapped; every other samplerate value is sent as 16000.
        int samplerateInt = 16000;
        switch (samplerate) {
            case SAMPLERATE_8000: samplerateInt = 8000; break;
            case SAMPLERATE_44100: samplerateInt = 44100; break;
            default: samplerateInt = 16000; break;
        }

        // コーデック・エンディアン・ビット数は固定値で渡す
        ret = mWUW.setData(bf, dataSize, 0, 1,
                samplerateInt, 2, channels, channel);
        // Non-negative wrapper results become 0, so this method returns only 0 or a negative code.
        if(ret >= 0) {
            ret = 0;
        }
        return ret;
    }

    /*--------------------------------------------------------------*
     *	録音コールバック
     *--------------------------------------------------------------*/
    /** 録音開始通知  */
    @Override
    public void recordStart() {
        if (mListener == null) return;
    }

    @Override
    public synchronized void recordState(ByteBuffer buf, int size, boolean last) {
        // Called for each recorded buffer. Being synchronized, it cannot overlap the start, stop
        // or setup methods of this instance.
        if (mListener == null) {
            return;
        }

        if (size <= 0) {
            return;
        }

        // The recorder buffer is fed as mono channel 0 at 16 kHz, matching the rate set in init.
        int result = mWUW.setData(buf, size, 0, 1, 16000, 2, (short)1, (short)0);
        if(result >= 0) {
            // On the last buffer, the wrapper is asked to stop.
            if (last) {
                mWUW.stopWakeupAsync();
            }
        } else {
            switch (result) {
                // -10102 stops recording; other negative results are ignored, and recording
                // continues.
                case -10102:
                    mRecorder.stop();
                    break;
            }
        }
    }

    @Override
    public void recordFinished(int result) {
        if (mListener == null) {
            return;
        }
        // A negative result ends wake-up through wakeupStop; zero and positive results change
        // nothing.
        if (result < 0) {
            wakeupStop();
        }
    }

    /*--------------------------------------------------------------*
     * UIスレッドへ投げるコールバック
     *--------------------------------------------------------------*/
    private synchronized void postWakeUpResult(YJVOWakeUpResult wakeUpResult) {
        // WakeUpResultNotifier runs later on the main thread, so the listener sees the result
        // after this method returns.
        mHandler.post(new WakeUpResultNotifier(this, wakeUpResult));
    }
    /** リスナーへウェイクアップ結果を通知する         */
    private synchronized void notifyWakeUpResult(YJVOWakeUpResult wakeUpResult) {
        if (mListener == null) {
            return;
        }
        if (!mIsStarted) {
            return; // stop済みまたはstart後停止されている場合は実行しない
        }
        postWakeUpResult(wakeUpResult);
    }


    private synchronized void postWakeUpState(YJVO_WAKEUP_STATE state) {
        mHandler.post(new WakeUpStateNotifier(this, state));
    }
    private synchronized void notifyWakeUpState(YJVO_WAKEUP_STATE state) {
        if (mListener == null) {
            return;
        }
        if (!mIsStarted) {
            return; // stop済みまたはstart後停止されている場合は実行しない
        }
        // STOP and ERROR clear mIsStarted and fall through to START; any other state is dropped.
        // Because the mark is cleared, at most one STOP or ERROR is posted per start.
        switch(state) {
            case WAKEUP_STOP:
            case WAKEUP_ERROR:
                mIsStarted = false;
            case WAKEUP_START:
                break;
            default:
                return;
        }

        // STOP sends a deactivate notice with status 0, and ERROR one with -1, before the state is
        // posted.
        switch (state) {
            case WAKEUP_STOP:
                notifyDeactivate(0);
                break;
            case WAKEUP_ERROR:
                notifyDeactivate(-1);
                break;
        }

        postWakeUpState(state);
    }

    /**
     * The monitor calls this for every poll that reads 0 to 3, so an unchanged state 0 posts
     * WAKEUP_START each time; other values are ignored.
     */
    private synchronized void onStateChanged(int state) {
        if (mListener == null) {
            return;
        }
        YJVOWakeUpResult wakeUpResult;

        switch (state) {
            case 0: // 開始
                notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_START);

                break;
            case 1: // 結果あり
                wakeUpResult = mWUW.getResult();
                if (wakeUpResult != null) {
                    notifyWakeUpResult(wakeUpResult);
                }
                break;

            case 2: // 停止
                // Recorder and monitor are stopped before the notice. The call arrives on the
                // monitor thread, so its loop ends once this returns.
                mRecorder.stop();
                mMonitor.stop();
                notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_STOP);
                break;

            case 3: // エラー
                mRecorder.stop();
                mMonitor.stop();
                notifyWakeUpState(YJVO_WAKEUP_STATE.WAKEUP_ERROR);
                break;
        }
    }

    @Override
    public void stateChanged(int state) {
        onStateChanged(state);
    }

    @Override
    public WUWrap getWakeUpWrapper() {
        // Read once at the start of each monitor loop and by waitForFinish.
        return mWUW;
    }

    /** 内部リスナーへ送信し、音声認識の開始を通知する
     */
    protected void notifyActivate() {
        // Tells the hub, with this as the source and status 0, that wake-up has begun; a fresh
        // start sends it only after resetData succeeds.
        mLocalNotification.notifyEnabled(this, 0);
    }

    /** 内部リスナーへ送信し、音声認識の終了を通知する
     */
    protected void notifyDeactivate(int status) {
        // Status is 0 for a normal stop, -1 after a wrapper error, and -2 when a fresh start fails
        // partway.
        mLocalNotification.notifyDisabled(this, status);
    }

    @Override
    public void OnNotification(boolean interrupt, int param) {
        synchronized (this) {
            // An interrupt pauses only a running instance that is not yet paused; lifting the
            // interrupt resumes only a paused one.
            if(interrupt) {
                if (!mIsPausing
                        && isRunning()) {
                    wakeupPause();
                }
            } else {
                if(mIsPausing) {
                    wakeupResume();
                } else if (isRunning()) {
                    // 一時停止されずにresume処理が呼ばれるのはおかしい
                }
            }
            // Stored last, so the pause or resume above still sees the previous flag, and the next
            // user start sees the new one.
            mInterrupt = interrupt;
        }
    }

    /**
     * リソースの解放が確実に行われるように内部リソースを解放するクラス
     * インスタンス生成時にfinalizerGuardianにこのオブジェクトを設定し、ウェイクアップライブラリの解放はこのオブジェクトに任せます。
     */
    private final Object finalizerGuardian = new WakeUpReleaser(this);
}
