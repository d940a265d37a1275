/*
 * Extends the base recognizer so that its state changes drive an on-screen recognition view and a
 * guide view and play jingles. init builds both views and the sound player. Afterwards a non-null
 * mListener is the gate every public call checks. The start, stop and cancel calls, and their
 * Internal variants, call the base class and then move the RecognizeView through its STATE values.
 * The procState overrides map recognizer states onto view states, and notifyRecognizeState adds
 * jingles and deactivation codes. Touch and key handlers start tasks on new threads. A rotation
 * change found while measuring closes both screens and cancels recognition.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.yjvoice.YJVORecognizeListener;
import jp.co.weltalin.android.yjvoice.YJVORecognizeResult;
import jp.co.weltalin.android.yjvoice.YJVORecognizer;
import jp.co.weltalin.android.yjvoice.YJVO_SAMPLERATE;
import jp.co.weltalin.android.yjvoice.YJVO_STATE;
import jp.co.weltalin.android.yjvoice.screen.RecognizeView.STATE;
import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * Recognizer with a recognition screen, a guide screen and jingles.
 */
public class YJVOVRecognizer extends YJVORecognizer
implements GuideView.OnKeyListener, GuideView.OnTouchListener,
RecognizeView.OnKeyListener, RecognizeView.OnTouchListener {

	/** TAG */
	private static final String TAG = "YJVOICE:YJVOVRecognizer";

	final Object mViewLock = new Object();
	/** recognize view */
	RecognizeView mRecog = null;
	GuideView mGuide = null;

	/** sound player */
	private SoundPlayer mSound = null;
	/**
	 * Used only by getRotation to read the current display rotation.
	 */
	private WindowManager mWindowManager = null;
	/** screen rotation */
	private int mRotation = -1;
	/** Phrase Recognize Start */
	private boolean mPhraseStart = false;
	/** jingle enable */
	private boolean mJingleEnable = false;
	/** jingle change time */
	private long mJingleTime = 0;

	/** guide view animation enable */
	boolean mIsGuide = false;
	/** action interval */
	private long mActionTime = 0;

    /**
     * Held in a field so that it stays reachable exactly as long as this recognizer does.
     */
    private final Object finalizerGuardian = new RecognizerFinalizer(this);

    /**
     * initialize <br>
     *
     * @param samplerate sample rate
     * @param options recognizer options
     * @param listener result callback listener {@link YJVORecognizeListener}
     * @param context activity context
     * @return initialize result (0:success) -32768:system error
     */
    @Override
	public final synchronized int init(YJVO_SAMPLERATE samplerate, int options, YJVORecognizeListener listener, Context context) {
		// A non-null listener means init already succeeded, so a second init fails without
		// touching the existing views.
		if (mListener != null){
			return -32768;
		}

		int ret = super.init(samplerate, options, listener, context);
		if (ret != 0){
			return ret;
		}

		mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

		mRecog = new RecognizeView();
		ret = mRecog.init(context);
		if (ret != 0){
			// destroy clears the listener and releases whatever was already built, so later public
			// calls see an uninitialised recognizer.
			destroy();
			ret = -32768;
			return ret;
		}
		mRecog.setOnWindowListener(new RecognizeWindowListener(this));
		mRecog.setOnTouchListener(this);
		mRecog.setOnKeyListener(this);

		mGuide = new GuideView();
		ret = mGuide.init(context);
		if (ret != 0){
			destroy();
			ret = -32768;
			return ret;
		}
		mGuide.setOnWindowListener(new GuideWindowListener(this));
		mGuide.setOnTouchListener(this);
		mGuide.setOnKeyListener(this);

		// Default guide images are set here; setGuideImages can replace them later.
		mGuide.setImages("guide_bg", Collections.singletonList("guide_image"));

		//sound
		mSound = new SoundPlayer();
		ret = mSound.init(context);
		if (ret != 0){
			destroy();
			ret = -32768;
			return ret;
		}
		mSound.setVolume(1.0f, 1.0f);
		// These four names are the only ones playJingle passes, so each needs a registered sound
		// or play reports -2. The load results are not checked.
		mSound.loadSound("start", R.raw.jingle_start);
		mSound.loadSound("success", R.raw.jingle_success);
		mSound.loadSound("cancel", R.raw.jingle_cancel);
		mSound.loadSound("error", R.raw.jingle_error);

		ret = 0;
		return ret;
	}

	/**
	 * destroy instance <br>
	 */
    @Override
    public final synchronized void destroy() {

		// Clearing the listener first makes callbacks and public methods that test it return early
		// while teardown runs.
		mListener = null;
		mContext = null;

		// Views and sound are released only after this returns, and the base class is destroyed
		// last.
		waitRecognizeFinished();

		if (mRecog != null){
			mRecog.release();
			mRecog = null;
		}
		if (mGuide != null){
			mGuide.release();
			mGuide = null;
		}
		if (mSound != null){
			mSound.release();
			mSound = null;
		}

		super.destroy();
		 
	}

	//================================================================
	// public method
	//

	/**
     * set init(guide) prompt's string <br>
	 *
     * @param prompt prompt string
     * @return setPrompt result (0:success) -32768:system error
     */
    public final synchronized int setPrompt(String prompt) {

		if (mListener == null){
			return -32768;
		}

		// mRecog is non-null whenever mListener is, because init sets both or destroys both.
		return mRecog.setInitPrompt(prompt);
	}

	/**
	 * set jingle enabled <br>
	 *
     * @param enable jingle enable true:enable or false:disabled
     * @return setJingle result (0:success) -32768:system error
     */
    public final synchronized int setJingleEnable(boolean enable) {

		if (mListener == null){
			return -32768;
		}

		mJingleEnable = enable;

		return 0;
	}

	/**
     * set guide prompt enabled <br>
     * @param enable prompt enable true:enable or false:disabled
     * @return setGuideEnable result (0:success) -32768:system error
	 */
	public final synchronized int setGuideEnable(boolean enable) {
		if (mListener == null){
			return -32768;
		}

		return mRecog.setGuideEnabled(enable);
	}

	/**
	 * set error message <br>
	 *
     * @param message error message
     * @return setErrorMessage result(0:success) -32768:system error
     */
    public final synchronized int setErrorMessage(String message) {

		if (mListener == null){
			return -32768;
		}

		return mRecog.setMessage(message);
	}

    /**
     * set guide images <br>
     * 
     * @param color background image name
     * @param names guide image names
     * @return setGuideImages result (0:success) -32768:system error
     */
	public final synchronized int setGuideImages(String color, List<String> names) {

		// A null or empty color, a null or empty list, or any empty name yields -32768 before the
		// guide is touched. For example, ["a", ""] fails at index 1.
		if (mListener == null){
			return -32768;
		} else if ((color == null) || (names == null)){
			return -32768;
		} else if (color.isEmpty()){
			return -32768;
		} else if (names.size() < 1){
			return -32768;
		}
		for (int i = 0; i < names.size(); i++){
			if (names.get(i).isEmpty()){
				return -32768;
			}
		}


		if (mGuide.setImages(color, names) != 0){
			return -32768;
		}

		return 0;
	}

    /**
     * start recognize <br>
     *
     * @return start result 0:start success, otherwise error code
     */
    @Override
	public final int recognizeStart() {
		// Takes mLocalNotification and then this monitor, so procStart runs with both held for the
		// whole start.
		synchronized (mLocalNotification) {
			synchronized (this) {
				return procStart();
			}
		}
	}

	private synchronized int procStart(){

		int ret = -201;
		do {
			if (mListener == null){
				ret = -32768;
				break;
			}

			ret = super.recognizeStart();
			if (ret != 0){
				// A -201 from the base start is returned silently; any other error code plays the
				// error jingle first.
				if (ret == -201){

				} else {
					playJingle("error");
				}
				break;
			}

			// On success the guide is hidden, the view's initial prompt is set from the base
			// partial result, and the view enters INIT.
			mIsGuide = false;
			mGuide.postHide();

			mRecog.setInitPrompt(super.getResultPartial());
			mRecog.setState(STATE.INIT);

		} while (false);

		return ret;
	}

    /**
     * stop recognize <br>
     *
     * @return stop result 0:stop success, otherwise error code
     */
    @Override
	public final synchronized int recognizeStop() {

		int ret = -202;

		do {
			if (mListener == null){
				ret = -32768;
				break;
			}

			// Cleared before the base call, so no state reported from here on is rewritten to
			// RECOGNIZE_GUIDE.
			mIsGuide = false;

			ret = super.recognizeStop();
			if (ret != 0){
				// When the base reports -202 but either screen is still showing, the listener gets
				// a cancel and the caller gets 0.
				if (ret == -202){
					// not recognizing, but a screen is still shown: report a cancel
					if (mRecog.isShowing() || mGuide.isShowing() ){
						notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
						ret = 0;
					}
				} else {
					playJingle("error");
				}
			}

			// Runs on both success and error once the listener check passes, so both screens are
			// always asked to close.
			mGuide.postHide();
			mRecog.setState(STATE.HIDE);

		} while (false);

		return ret;
	}

    /**
     * cancel recognize <br>
     *
     * @return cancel result 0:cancel success, otherwise error code
     */
    @Override
	public final synchronized int recognizeCancel() {

		int ret = -202;

		do {
			if (mListener == null){
				ret = -32768;
				break;
			}

			mIsGuide = false;

			ret = super.recognizeCancel();
			if (ret != 0){
				if (ret == -202){
					// not recognizing, but a screen is still shown: report a cancel
					if (mRecog.isShowing() || mGuide.isShowing() ){
						notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
						ret = 0;
					}
				} else {
					playJingle("error");
				}
			}

			mGuide.postHide();
			mRecog.setState(STATE.HIDE);

		} while (false);

		return ret;
	}

	@SuppressWarnings("unused")
	@Override
	protected synchronized int forceTermination() {
		
		mIsGuide = false;
		
		int ret = super.forceTermination();
		// Uses postDismiss and HIDE2 rather than postHide and HIDE, the same pair onMeasureEx uses
		// on rotation.
		mGuide.postDismiss();

		mRecog.setState(STATE.HIDE2);
		
		return ret;
	}
	
	/**
	 * Same steps as procStart but without the mLocalNotification lock.
	 */
	final synchronized int recognizeStartInternal() {
		
		int ret = -201;
		do {
			if (mListener == null){
				ret = -32768;
				break;
			}

			ret = super.recognizeStart();
			if (ret != 0){
				if (ret == -201){

				} else {
					playJingle("error");
				}
				break;
			}
			
			mIsGuide = false;
			mGuide.postHide();

			mRecog.setInitPrompt(super.getResultPartial());
			mRecog.setState(STATE.INIT);
			
		} while (false);

		return ret;
	}
	
	final synchronized int recognizeStopInternal() {

		int ret = -202;

		do {
			if (mListener == null){
				ret = -32768;
				break;
			}

			ret = super.recognizeStop();
			// Any error hides the view, and only codes other than -202 play the error jingle.
			// Success moves the view to RECOG instead of hiding it.
			if (ret != 0){
				if (ret == -202){
				} else {
					playJingle("error");
				}
				mRecog.setState(STATE.HIDE);
			} else {
				mRecog.setState(STATE.RECOG);
			}
			
		} while (false);

		return ret;
	}
	
	@Override
	protected synchronized int recognizeCancelInternal() {

		int ret = -202;
		do {
			if (mListener == null){
				ret = -32768;
				break;
			}

			ret = super.recognizeCancelInternal();
			// On failure with the guide active the view is cleared rather than hidden; success
			// leaves the view to the state callbacks.
			if (ret != 0){
				if (mIsGuide){
					mRecog.setState(STATE.CLEAR);
				} else {
					if (ret == -202){
					} else {
						playJingle("error");
					}
					mRecog.setState(STATE.HIDE);
				}
			}

		} while (false);

		return ret;
	}

	//================================================================
	// recognizer callbacks
	//

	@Override
	public void recordStart() {
		if (mListener != null){
			super.recordStart();
		}
	}

	@Override
	public void recordFinished(int result) {
		if (mListener != null){
			super.recordFinished(result);

			// Record result 0 leaves the view as it is, 1 moves it to RECOG, and any other value
			// hides it.
			switch (result){
			case 0:
				break;
			case 1:
				mRecog.setState(STATE.RECOG);
				break;
			default:
				mRecog.setState(STATE.HIDE);
				break;
			}
		}
	}

	@Override
	public void recordState(ByteBuffer buf, int size, boolean isLast) {
		if (mListener != null){
			super.recordState(buf, size, isLast);
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void onVolumeChanged(short currentlevel) {
		if (mListener != null){
			// Each level reported by the recognizer is passed to the view's animation.
			mRecog.setAnimationLevel(currentlevel);
		}
	}

	@Override
	protected synchronized void postRecognizeResult(int error, YJVORecognizeResult result) {
		super.postRecognizeResult(error, result);
	}

	@Override
	protected synchronized void notifyRecognizeResult(int error, YJVORecognizeResult result) {
		super.notifyRecognizeResult(error, result);
	}

	@Override
	protected synchronized void postRecognizeState(YJVO_STATE state) {
		super.postRecognizeState(state);
	}

	@Override
	protected synchronized void notifyRecognizeState(YJVO_STATE state) {
		// A notification is dropped when there is no listener or recognition has not started.
		// FINISH and CANCEL clear mIsStarted, so later notifications are dropped until it is set
		// again.
		do {
			if (mListener == null)
				break;

			if (mIsStarted == false)
				break;

			// while the guide is shown, cancel and error are reported as guide
			if (mIsGuide){
				switch (state){
				case RECOGNIZE_CANCEL:
				case RECOGNIZE_ERROR:
					state = YJVO_STATE.RECOGNIZE_GUIDE;
					break;
				default: break;
				}
			}

			// jingle
			switch (state){
				case RECOGNIZE_START:
				{
					playJingle("start");
				}
				break;
				case RECOGNIZE_FINISH:
				{
					playJingle("success");
					mIsStarted = false;
				}
				break;
				case RECOGNIZE_CANCEL:
				{
					playJingle("cancel");
					mIsStarted = false;
				}
				break;
				case RECOGNIZE_ERROR:
            	case VOICE_TOO_LONG:
            	{
            		playJingle("error");
            	}
            	break;
            	case RECOGNIZE_GUIDE:
            	{
					playJingle("cancel");
            	}
            	break;
            	case PHRASE_START:
            	case PHRASE_FINISH:
            	break;
            	
            	// States not listed here return at once, with no deactivation and no post.
            	default: {
                return;
				}
			}

			// deactivate id: 0 finished, 1 canceled, 2 guide, -1 error
			switch (state){
				case RECOGNIZE_FINISH:
				{
					notifyDeactivate(0);
				}
				break;
				case RECOGNIZE_CANCEL:
				{
					notifyDeactivate(1);
				}
				break;	

				case RECOGNIZE_GUIDE:
					notifyDeactivate(2);
					break;

				case RECOGNIZE_ERROR:
				case VOICE_TOO_LONG:
					notifyDeactivate(-1);
					break;	
					
				default: {
					break;
				}
			}

			// Only states that passed the jingle switch reach the post, after any rewrite to
			// RECOGNIZE_GUIDE.
			postRecognizeState(state);

		}while(false);

	}

	//================================================================
	// State Proc
	//
	@Override
	protected int procStateRecognizeStart(int error) {
		super.procStateRecognizeStart(error);
		// Reset on each start so the first voice confirm of this session switches the view to
		// PHRASE.
		mPhraseStart = false;
		return 0;
	}

	@Override
	protected int procStateRecognizeStarterror(int error) {
		super.procStateRecognizeStarterror(error);		
		mRecog.setState(STATE.START_ERROR);
		return 0;
	}
	
	@Override
	protected int procStateVoiceConfirm(int error) {
		super.procStateVoiceConfirm(error);
		
		// outside phrase mode, only the first phrase switches the view
		if (!isPhraseMode()){
			if (!mPhraseStart){
				mRecog.setState(STATE.PHRASE);
				mPhraseStart = true;
			}
		} else {
			mRecog.setState(STATE.PHRASE);
		}
		return 0;
	}

	@Override
	protected int procStatePhraseFinish(int error) {
		super.procStatePhraseFinish(error);
		if (isPhraseMode()){
			mRecog.setState(STATE.RECOG);
		}
		return 0;
	}

	@Override
	protected int procStateVoiceTooLong(int error) {
		super.procStateVoiceTooLong(error);
		mRecog.setState(STATE.ERROR);		
		return 0;
	}

	@Override
	protected int procStateRecognizeResult(YJVORecognizeResult result) {
		super.procStateRecognizeResult(result);
		
		StringBuilder builder = new StringBuilder();
		// Transcription pieces are joined with no separator; for example, "ab" and "cd" show as
		// "abcd".
		for (int i = 0; i < mTranscribe.size(); i ++){
			builder.append(mTranscribe.get(i));
		}

		mRecog.setState(STATE.RESULT, builder.toString());
		return 0;
	}

	@Override
	protected int procStateRecognizeStop(int error) {
		super.procStateRecognizeStop(error);
		mRecog.setState(STATE.HIDE);
		return 0;
	}

	@Override
	protected int procStateRecognizeCancel(int error) {
		super.procStateRecognizeCancel(error);
		if (mIsGuide){
			mRecog.setState(STATE.CLEAR);
		} else {
			mRecog.setState(STATE.HIDE);
		}
		return 0;
	}

	@Override
	protected int procStateRecognizeError(int error) {
		super.procStateRecognizeError(error);
		mRecog.setState(STATE.ERROR);
		return 0;
	}

	@Override
	protected int procStateMonitorFinish(int error) {
		super.procStateMonitorFinish(error);
		if (mIsGuide){
			mRecog.setState(STATE.CLEAR);
		} else {
			mRecog.setState(STATE.HIDE);
		}
		return 0;
	}

	//================================================================
	// for Callback
	//

    @Override
    public void OnNotification(boolean interrupt, int trigger) {
		synchronized(this) {
			if (interrupt){
				// An interrupt cancels a running recognition through the internal cancel path, and
				// the flag is stored either way.
				if (isRecognizing()){
					recognizeCancelInternal();
				}
			} else {
				if ( ! isRecognizing()){

				}
			}
			mInterrupt = interrupt;
		}
	}

	/**
	 * Jingle
	 * @param name jingle name
	 */
	private void playJingle(String name){
		if (mJingleEnable){
			long lastModify = System.currentTimeMillis();
			// Jingles closer than 150 ms apart are dropped. For example, after a play at t=1000, a
			// request at 1100 is skipped (100 is not over 150), while one at 1151 plays and
			// becomes the new reference.
			if (lastModify - mJingleTime > 150){
				mJingleTime = lastModify;
				mSound.play(name);
			}
		}
	}

	// ================================================================
	// View
	//
	/**
	 * get Screen Rotation
	 *
	 * @return rotation constant
	 */
	@SuppressWarnings("deprecation")
	private int getRotation(){
		// Maps the display rotation onto one of the four Surface constants; any other value
		// becomes ROTATION_0.
		int ret = Surface.ROTATION_0;
		Display display = mWindowManager.getDefaultDisplay();
		if (display.getRotation() == Surface.ROTATION_270) {
			ret = Surface.ROTATION_270;
		} else if (display.getRotation() == Surface.ROTATION_180) {
			ret = Surface.ROTATION_180;
		} else if (display.getRotation() == Surface.ROTATION_90) {
			ret = Surface.ROTATION_90;
		} else {
			ret = Surface.ROTATION_0;
		}
		return ret;
	}

	/**
	 * remember the current rotation
	 *
	 * @param view recognize view
	 */
	public void onAttachedToWindowEx(View view) {
		// Stores the baseline rotation that onMeasureEx compares against.
		mRotation = getRotation();
	}

	public void onWindowFocusChangedEx(View view, boolean hasWindowFocus) {

	}

	public void onLayoutEx(View view, boolean changed, int l, int t, int r, int b) {

	}

	/**
	 * called when a view is detached from the window
	 *
	 * @param view recognize view
	 */
	@SuppressWarnings("unused")
	public void onDetachedFromWindowEx(View view) {
		// Only detaching the recognize view matters. An open guide is dismissed, and a recognition
		// still running behind the showing view is force-terminated.
		if (view.getId() == R.id.yjvov_recog){
			if (mGuide.isShowing()){
				mIsGuide = false;
				mGuide.postDismiss();
			}
			if (mRecog.isShowing()){
				if (isRecognizing()){
					forceTermination();
				}
			}
		}
	}

	/**
	 * onMeasure (for rotation )
	 *
	 * @param view recognize view
	 * @param widthMeasureSpec measureSpac
	 * @param heightMeasureSpec measureSpec
	 */
    @SuppressWarnings("unused")
	public void onMeasureEx(View view, int widthMeasureSpec, int heightMeasureSpec) {

		// the rotation changed: close the screens and cancel recognition
		int rotation = getRotation();
		// mRotation starts at -1, so a measure before onAttachedToWindowEx also counts as a
		// change.
		if (mRotation != rotation){
			mRecog.setState(STATE.HIDE2);
			mIsGuide = false;
			mGuide.postDismiss();
			
			int ref = recognizeCancelInternal();
			// When the internal cancel fails, a cancel is reported directly, so the listener still
			// learns the screen closed.
			if (ref != 0){
				notifyRecognizeState(YJVO_STATE.RECOGNIZE_CANCEL);
			}
			
			mRotation = rotation;
		}

	}

	/**
	 * @param v view
	 * @param event event
	 * @return true consumed
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the frame fall through to the final true and are consumed with no action.
		if (v.getId() == R.id.yjvov_frame){
			// touches on the frame are consumed without action
		} else if (v.getId() == R.id.yjvov_mic_button){
			STATE state = mRecog.getState();
			// On release, PHRASE or RESULT starts a stop task and ERROR or START_ERROR starts a
			// hide-and-restart task. Each records mActionTime for the guide throttle.
			switch (state){
			case PHRASE:
			case RESULT: {
				if (event.getAction() == MotionEvent.ACTION_UP){
					mActionTime = System.currentTimeMillis();
					new Thread(new RecognizeStopTask(this)).start();
				}
			}break;
			case ERROR:
			case START_ERROR: {
				if (event.getAction() == MotionEvent.ACTION_UP){
					mActionTime = System.currentTimeMillis();
					new Thread(new RecognizeHideRestartTask(this)).start();
				}
			}break;
			default: {
			}break;
			}
			
		} else if (v.getId() == R.id.yjvov_cancel_button){
			STATE state = mRecog.getState();
			// INIT continues only while the view is showing, and PHRASE, RESULT and RECOG continue
			// to the plain cancel task. ERROR and START_ERROR start a hide-and-cancel task
			// instead, and every other state is consumed unchanged.
			switch (state){
			case INIT:
			{
				if (!mRecog.isShowing()){
					return true;
				}
			}
			break;
			case PHRASE:
			case RESULT:
			case RECOG:
			{ } break;
			case ERROR:
			case START_ERROR: {
				if (event.getAction() == MotionEvent.ACTION_UP){
					mActionTime = System.currentTimeMillis();
					new Thread(new RecognizeHideCancelTask(this)).start();
				}
			}
			return true;
			default:
			{ } return true;
			}

			if (event.getAction() == MotionEvent.ACTION_UP){
				mActionTime = System.currentTimeMillis();
				new Thread(new RecognizeCancelOnlyTask(this)).start();
			}

		} else if (v.getId() == R.id.yjvov_guide_button){
			STATE state = mRecog.getState();
			// Only INIT while showing, PHRASE and RESULT may open the guide; every other state
			// consumes the touch.
			switch (state){
			case INIT:
			{
				if (!mRecog.isShowing()){
					return true;
				}
			}
			break;
			case PHRASE:
			case RESULT:
			{ } break;
			default:
			{ } return true;
			}

			if (event.getAction() == MotionEvent.ACTION_UP){
				long now = System.currentTimeMillis();
				// Guide opens and closes need more than 250 ms since the last recorded action. For
				// example, a mic release at t followed by a guide tap at t+200 is ignored.
				if (( now - mActionTime) > 250){
					mActionTime = now;
					new Thread(new GuideShowTask(this)).start();
				}
			}

		} else if ((v.getId() == R.id.yjvov_guide_frame)||(v.getId() == R.id.yjvov_guide_close)){
			if (event.getAction() == MotionEvent.ACTION_UP){
				long now = System.currentTimeMillis();
				if (( now - mActionTime) > 250){
					mActionTime = now;
					new Thread(new GuideHideTask(this)).start();
				}
			}
		}
		// Every touch reaching here is consumed, so none passes on to the touched view.
		return true;
	}

	/**
	 * @param v view
	 * @param keyCode key code
	 * @param event key event
	 * @return true :consumed
	 */
    @SuppressWarnings("unused")
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// BACK on the cancel button starts a cancel task, and BACK on the guide close starts a
		// restart task. Both consume the down and the up, and other keys return false.
		if (v.getId() == R.id.yjvov_cancel_button){
			if (keyCode == KeyEvent.KEYCODE_BACK){
				if (event.getAction() == KeyEvent.ACTION_UP){
					mActionTime = System.currentTimeMillis();
					new Thread(new RecognizeCancelTask(this)).start();
				}
				return true;
			}

		} else if (v.getId() == R.id.yjvov_guide_close){
			if (keyCode == KeyEvent.KEYCODE_BACK){
				if (event.getAction() == KeyEvent.ACTION_UP){
					mActionTime = System.currentTimeMillis();
					new Thread(new RecognizeRestartTask(this)).start();
				}
				return true;
			}
		}
		return false;
	}
}
