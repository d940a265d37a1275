/*
 * Runs a translucent overlay window for voice recognition. The overlay is inflated from a layout
 * and added to or removed from the WindowManager. Callers queue STATE values through setState,
 * which posts them to the main thread. updateView then changes the widgets for each state: INIT
 * ends by calling show(), and HIDE or HIDE2 call hide(). init must run first because it fills the
 * context, window manager, root view and children. A static reference lets a newly shown instance
 * close another one still on screen, and the visible flag is guarded by lock.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Registered in init as the root ExFrameLayout's window listener, so each window callback arrives
 * here, gets this class's own layout or visibility handling, and is then passed to the optional
 * OnWindowListener.
 */
class RecognizeView implements ExFrameLayout.OnWindowListener {
    /**
     * Instance whose overlay was last added by show(). It is static so that a newly shown instance
     * can find and close another one still on screen.
     */
    private static RecognizeView current = null;
    /**
     * Bound to the main looper, so work posted by setState touches widgets on the UI thread
     * whatever thread the caller uses.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards visible together with the addView and removeView calls in show, hide and
     * onDetachedFromWindow.
     */
    private final Object lock = new Object();
    /**
     * Fade length in milliseconds for hide and for the mic text fades; show uses the same 250
     * written as a literal.
     */
    private final int animationDuration = 250;
    private OnWindowListener windowListener = null;
    private Context context = null;
    WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;
    /**
     * show only adds the root while this is false, and hide only acts while it is true. In this
     * class it is cleared by hide(false) and onDetachedFromWindow.
     */
    boolean visible = false;
    /**
     * Rotation index recorded at the last show. Starting at -1 matches no index from
     * getDisplayRotation, so the first show always looks the views up again.
     */
    private int lastRotation = -1;
    ExFrameLayout rootView = null;
    ExFrameLayout frameView = null;
    private TextView promptView = null;
    private TextView messageView = null;
    private TextView transcribeView = null;
    private ImageButton micButton = null;
    AnimationView animationView = null;
    private ImageView micImage = null;
    ImageView micTextImage = null;
    private ImageButton cancelButton = null;
    private ImageButton guideButton = null;
    private ProgressBar progressBar = null;
    private String initPrompt = null;
    private String startErrorPrompt = null;
    private String errorPrompt = null;
    private String message = null;
    /**
     * Opaque ARGB tint that findViews applies to the progress bar's indeterminate drawable with
     * SRC_IN.
     */
    private int progressColor = Color.argb(255, 26, 117, 255);
    private boolean transcribeEnabled = false;
    private boolean guideEnabled = false;
    /**
     * Returned by getState and starts as HIDE; nothing in this class reassigns it.
     */
    STATE state = STATE.HIDE;

    public void setOnWindowListener(OnWindowListener listener) {
        windowListener = listener;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        keyListener = listener;
    }
    OnKeyListener keyListener = null;

    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }
    OnTouchListener touchListener = null;

    /**
     * Returns 0 on success, -1 when no inflater service is available and -2 when inflation yields
     * null; on either failure the prompts and child views stay unset. The window manager comes
     * from the given context, and the layout params only get a translucent format, leaving their
     * other fields at defaults.
     */
    public int init(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            Log.e("RecognizeView", "init: getSystemService: error");
            return -1;
        }
        rootView = (ExFrameLayout)layoutInflater.inflate(R.layout.recognize, null);
        if (rootView == null) {
            Log.e("RecognizeView", "init: inflate: error");
            return -2;
        }
        // Registering here is what makes onLayout run layoutViews and what lets the window
        // callbacks reach windowListener.
        rootView.setWindowListener(this);
        initPrompts();
        initViews();
        return 0;
    }

    /**
     * Clears the listeners and the context, then removes the overlay at once without a fade;
     * always returns 0. initPrompts reads the context, so init has to run again before prompts can
     * be reloaded.
     */
    public int release() {
        windowListener = null;
        keyListener = null;
        touchListener = null;
        context = null;
        hide(false);
        return 0;
    }

    /**
     * Loads the default strings from resources; setInitPrompt and setMessage may replace
     * initPrompt and message afterwards. It needs the context, so it only runs from init after the
     * context is stored.
     */
    private void initPrompts() {
        Resources res = context.getResources();
        initPrompt = res.getString(R.string.yjvov_prompt_init);
        startErrorPrompt = res.getString(R.string.yjvov_prompt_start_error);
        errorPrompt = res.getString(R.string.yjvov_prompt_error);
        message = res.getString(R.string.yjvov_message);
    }

    /**
     * Also called again from show when the rotation changed, so the listeners are attached to
     * whatever views the root currently holds.
     */
    private void initViews() {
        findViews();
        setListeners();
    }

    /**
     * Looks up every child by id inside the inflated root, then tints the spinner, since the tint
     * belongs to the drawable fetched here.
     */
    private void findViews() {
        frameView = (ExFrameLayout)rootView.findViewById(R.id.yjvov_frame);
        promptView = (TextView)rootView.findViewById(R.id.yjvov_prompt);
        messageView = (TextView)rootView.findViewById(R.id.yjvov_message);
        transcribeView = (TextView)rootView.findViewById(R.id.yjvov_transcribe);
        micButton = (ImageButton)rootView.findViewById(R.id.yjvov_mic_button);
        animationView = (AnimationView)rootView.findViewById(R.id.yjvov_animation);
        micImage = (ImageView)rootView.findViewById(R.id.yjvov_mic_image);
        micTextImage = (ImageView)rootView.findViewById(R.id.yjvov_mic_text);
        cancelButton = (ImageButton)rootView.findViewById(R.id.yjvov_cancel_button);
        guideButton = (ImageButton)rootView.findViewById(R.id.yjvov_guide_button);
        progressBar = (ProgressBar)rootView.findViewById(R.id.yjvov_progressbar);

        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Touches on the frame and the three buttons, and keys on the cancel button, go to helper
     * objects that each get this instance. Making the cancel button focusable, including in touch
     * mode, lets it hold focus and so receive key events.
     */
    private void setListeners() {
        frameView.setOnTouchListener(new RecognizeTouchDelegate(this));
        micButton.setOnTouchListener(new RecognizeViewTouchListener(this));
        cancelButton.setOnTouchListener(new RecognizeTouchForwarder(this));
        guideButton.setOnTouchListener(new RecognizeTouchForwarderAlt(this));
        cancelButton.setOnKeyListener(new RecognizeKeyForwarder(this));
        cancelButton.setFocusable(true);
        cancelButton.setFocusableInTouchMode(true);
    }

    public View getView() {
        return rootView;
    }
    public boolean isShowing() {
        return visible;
    }
    public STATE getState() {
        return state;
    }

    public void setTranscribeEnabled(boolean enabled) {
        transcribeEnabled = enabled;
    }

    /**
     * Shorthand that passes an empty argument, for states that ignore it.
     */
    public void setState(STATE state) {
        setState(state, "");
    }

    /**
     * Nothing changes immediately: a StateUpdateTask is queued on the main handler, so updates
     * apply later and in the order they were posted.
     */
    public void setState(STATE state, String arg) {
        StateUpdateTask stateUpdateTask = new StateUpdateTask(this, state, arg);
        handler.post(stateUpdateTask);
    }

    /**
     * Stores a non-null prompt and returns 0; null returns -32768 and keeps the old text. The
     * value shows on the next INIT update, since updateView reads initPrompt only then.
     */
    public int setInitPrompt(String prompt){
        int errorNum;
        if(prompt != null){
            this.initPrompt = prompt;
            errorNum = 0;
        }else{
            errorNum = -32768;
        }
        return errorNum;
    }

    /**
     * Read on the next INIT update to choose the guide button's visibility; always returns 0.
     */
    public int setGuideEnabled(boolean enabled){
        guideEnabled = enabled;
        return 0;
    }

    /**
     * Same contract as setInitPrompt; the text is shown in messageView on START_ERROR and ERROR.
     */
    public int setMessage(String message) {
        int errorNum;
        if(message != null){
            this.message = message;
            errorNum = 0;
        }else{
            errorNum = -32768;
        }
        return errorNum;
    }

    /**
     * Passes the level straight to the animation view and always returns 0; it needs init to have
     * found that view.
     */
    public int setAnimationLevel(int level) {
        animationView.setVolume(level);
        return 0;
    }

    /**
     * Places children vertically by top margins given in fortieths of the root's measured height.
     * Landscape (width greater than height) uses different ratios. Each margin is written back
     * only when it differs, which avoids needless layout requests. Example, portrait height 1600:
     * prompt top = 1600*8/40 = 320.
     */
    private void layoutViews() {
        int viewWidth = rootView.getMeasuredWidth();
        int viewHeight = rootView.getMeasuredHeight();
        boolean landscape = viewWidth > viewHeight;
        int ratioHeight;
        int ratioTop;
        MarginLayoutParams layoutParams;
        MarginLayoutParams layoutParams2;

        int ratio1 = landscape? 3: 8;
        layoutParams = (MarginLayoutParams)promptView.getLayoutParams();
        ratioHeight = viewHeight * ratio1 / 40;
        if(ratioHeight != layoutParams.topMargin){
            layoutParams.setMargins(layoutParams.leftMargin, ratioHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            promptView.setLayoutParams(layoutParams);
        }

        int ratio2 = landscape? 7: 11;
        // Net ratios are 5 in landscape and 10 in portrait, so the transcript sits just above the
        // message. Portrait height 1600 gives transcript 400 and message 440.
        if (landscape) ratio2 -= 2; else ratio2 -= 1;
        layoutParams = (MarginLayoutParams)transcribeView.getLayoutParams();
        ratioHeight = viewHeight * ratio2 / 40;
        if (ratioHeight != layoutParams.topMargin) {
            layoutParams.setMargins(layoutParams.leftMargin, ratioHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            transcribeView.setLayoutParams(layoutParams);
        }

        int ratio3 = landscape? 7: 11;
        layoutParams = (MarginLayoutParams)messageView.getLayoutParams();
        ratioHeight = viewHeight * ratio3 / 40;
        if(ratioHeight != layoutParams.topMargin){
            layoutParams.setMargins(layoutParams.leftMargin, ratioHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            messageView.setLayoutParams(layoutParams);
        }

        int ratio4 = landscape? 22: 24;
        layoutParams = (MarginLayoutParams)micButton.getLayoutParams();
        // Subtracting half the button's width (used as its height) centres the mic button at 24/40
        // of the height in portrait or 22/40 in landscape. Height 1600 and width 200 give 960 -
        // 100 = 860.
        ratioTop = viewHeight * ratio4 / 40 - micButton.getMeasuredWidth() / 2;
        if(ratioTop != layoutParams.topMargin){
            layoutParams.setMargins(layoutParams.leftMargin, ratioTop, layoutParams.rightMargin, layoutParams.bottomMargin);
            micButton.setLayoutParams(layoutParams);
        }
        // マイク画像と文字画像はマイクボタンと同じ位置に配置
        layoutParams = (MarginLayoutParams)micImage.getLayoutParams();
        if(ratioTop != layoutParams.topMargin){
            layoutParams.setMargins(layoutParams.leftMargin, ratioTop, layoutParams.rightMargin, layoutParams.bottomMargin);
            micImage.setLayoutParams(layoutParams);
        }
        layoutParams = (MarginLayoutParams)micTextImage.getLayoutParams();
        if(ratioTop != layoutParams.topMargin){
            layoutParams.setMargins(layoutParams.leftMargin, ratioTop, layoutParams.rightMargin, layoutParams.bottomMargin);
            micTextImage.setLayoutParams(layoutParams);
        }

        // マイクボタンの真ん中あたりに設定
        layoutParams = (MarginLayoutParams)progressBar.getLayoutParams();
        // Centres the spinner on the mic button's centre: with the numbers above and a spinner 80
        // wide, 860 + 100 - 40 = 920.
        ratioHeight = ratioTop + micButton.getMeasuredWidth() / 2 - progressBar.getMeasuredWidth() / 2;
        if(ratioHeight != layoutParams.topMargin){
            layoutParams.setMargins(layoutParams.leftMargin, ratioHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
            progressBar.setLayoutParams(layoutParams);
        }

        int ratio5 = landscape? 36: 34;
        layoutParams2 = (MarginLayoutParams)cancelButton.getLayoutParams();
        // Centres the cancel button at 34/40 in portrait or 36/40 in landscape. Height 1600 and
        // width 120 give 1360 - 60 = 1300.
        int centralY = (viewHeight * ratio5) / 40 - cancelButton.getMeasuredWidth() / 2;
        if(centralY != layoutParams2.topMargin){
            layoutParams2.setMargins(layoutParams2.leftMargin, centralY, layoutParams2.rightMargin, layoutParams2.bottomMargin);
            cancelButton.setLayoutParams(layoutParams2);
        }

        layoutParams2 = (MarginLayoutParams)guideButton.getLayoutParams();
        // The guide button is centred at 37/40 of the height in both orientations.
        int guideTop = (viewHeight * 37) / 40 - guideButton.getMeasuredWidth() / 2;
        if(guideTop != layoutParams2.topMargin){
            layoutParams2.setMargins(layoutParams2.leftMargin, guideTop, layoutParams2.rightMargin, layoutParams2.bottomMargin);
            guideButton.setLayoutParams(layoutParams2);
        }

        int animationWidth = micButton.getMeasuredWidth();
        // The animation is as wide as the mic button. Its height is the smaller of a span built
        // from the gap between the mic and cancel tops and three times that width. With tops 860
        // and 1300, width 200 and cancel width 120: 440*2 - 200 + 60 = 740, and min(740, 600) =
        // 600.
        int animationHeight = Math.min((centralY - ratioTop) * 2 - animationWidth + cancelButton.getMeasuredWidth() / 2, animationWidth * 3);
        // A new layout pass is requested only when setSize returns true.
        if (animationView.setSize(animationWidth, animationHeight)) {
            rootView.forceLayout();
        }
        // Centres the animation on the mic centre: 860 + 100 - 300 = 660 with the numbers above.
        int animationTop = ratioTop + animationWidth / 2 - animationHeight / 2;
        layoutParams2 = (MarginLayoutParams)animationView.getLayoutParams();
        if(animationTop != layoutParams2.topMargin){
            layoutParams2.setMargins(layoutParams2.leftMargin, animationTop, layoutParams2.rightMargin, layoutParams2.bottomMargin);
            animationView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Maps the Surface rotation constants to 0–3, with any other value giving 0; show compares the
     * result with lastRotation.
     */
    private int getDisplayRotation() {
        Display disp = windowManager.getDefaultDisplay();
        return disp.getRotation() == Surface.ROTATION_270? 3: (disp.getRotation() == Surface.ROTATION_180? 2: (disp.getRotation() == Surface.ROTATION_90? 1: 0));
    }

    /**
     * Checks visible every 10 ms up to 50 times, so it returns after about half a second at most,
     * or earlier once hidden. Hiding is applied through work posted to the main thread, so calling
     * this on that thread blocks the updates it waits for.
     */
    public void waitUntilHidden() {
        try {
            int numOfLoops = 50;
            do {
                if (!isShowing()) {
                    return;
                }
                Thread.sleep(10);
            } while (--numOfLoops > 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from an INIT update, so it runs on the main thread. The other instance gets
     * HIDE2 through its own queue, which means it is closed after this call returns.
     */
    private void show() {
        // 別のRecognizeViewが表示されている場合は、そちらを閉じる。
        if (RecognizeView.current != null && RecognizeView.current != this && RecognizeView.current.isShowing()) {
            RecognizeView.current.setState(STATE.HIDE2);
        }
        synchronized (lock) {
            try {
                if(!visible) {
                    RecognizeView.current = this;
                    // 画面の向きが変わっていたらビューを取得し直す
                    int rotation = getDisplayRotation();
                    if(lastRotation != rotation){
                        initViews();
                        lastRotation = rotation;
                    }
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(250);
                    anim.setStartOffset(50);
                    // The frame starts invisible and is faded in from 0 to 1 over 250 ms after a
                    // 50 ms delay. Exceptions from addView are logged and swallowed, so a failed
                    // add leaves visible unchanged.
                    frameView.setVisibility(View.INVISIBLE);
                    windowManager.addView(rootView, layoutParams);
                    frameView.startAnimation(anim);
                    // visible is not set here; the listener is handed this instance for the end of
                    // the fade.
                    anim.setAnimationListener(new RecognizeShowListener(this));
                }
            } catch (IllegalStateException e) {
                Log.e("RecognizeView", e.toString());
            } catch (IllegalArgumentException e) {
                Log.e("RecognizeView", e.toString());
            }
        }
    }

    /**
     * With animated true this only starts a fade-out and hands the listener this instance; the
     * root stays attached and visible is unchanged here. With false the root is removed at once,
     * the animation stops and visible is cleared.
     */
    private void hide(boolean animated) {
        synchronized (lock) {
            try {
                if(visible) {
                    if(animated) {
                        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(animationDuration);
                        frameView.startAnimation(anim);
                        anim.setAnimationListener(new RecognizeHideListener(this));
                    } else {
                        windowManager.removeView(rootView);
                        animationView.stop();
                        visible = false;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e("RecognizeView", e.toString());
            } catch (IllegalArgumentException e) {
                Log.e("RecognizeView", e.toString());
            }
        }
    }
    
    /**
     * Applies one state to the widgets, normally from a StateUpdateTask on the main thread. Any
     * exception is logged and swallowed, so a state can end up only partly applied.
     */
    final void updateView(final STATE state, final String arg)
    {
        try {
            switch(state) {
                case INIT:
                    frameView.setVisibility(View.VISIBLE);
                    promptView.setText(initPrompt);
                    promptView.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.INVISIBLE);
                    transcribeView.setVisibility(View.INVISIBLE);
                    // The animation starts only if the overlay is already showing; on a first INIT
                    // it is not, because show() runs at the end of this case.
                    if (isShowing()) animationView.start();
                    animationView.setVisibility(View.VISIBLE);
                    micButton.setVisibility(View.VISIBLE);
                    micImage.setVisibility(View.VISIBLE);
                    micTextImage.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    if(guideEnabled) {
                        guideButton.setVisibility(View.VISIBLE);
                    } else {
                        guideButton.setVisibility(View.INVISIBLE);
                    }
                    // Called after the widgets are configured, so the root is added with them
                    // already set.
                    show();
                    break;
                case PHRASE:
                    promptView.setVisibility(View.INVISIBLE);

                    // テキストをフェードイン
                    animationView.nextPhase();
                    animationView.setVisibility(View.VISIBLE);
                    AlphaAnimation anim1 = new AlphaAnimation(0.0f, 1.0f);
                    anim1.setDuration(animationDuration);
                    micTextImage.setVisibility(View.INVISIBLE);
                    micTextImage.setImageResource(R.drawable.mic_text_end);
                    micTextImage.startAnimation(anim1);
                    anim1.setAnimationListener(new RecognizeViewAnimationListener(this));
                    break;
                case RESULT:
                    // Shows arg only when transcription is enabled; otherwise RESULT changes
                    // nothing. The line cap is 3 in landscape and 5 in portrait, judged from the
                    // root's current size.
                    if (transcribeEnabled) {
                        if(rootView.getWidth() > rootView.getHeight()) {
                            transcribeView.setMaxLines(3);
                        } else {
                            transcribeView.setMaxLines(5);
                        }
                        transcribeView.setText(arg);
                        transcribeView.setVisibility(View.VISIBLE);
                    }

                    break;
                case RECOG:
                    // Swaps the mic, its images and the level animation for the spinner while
                    // recognition runs.
                    progressBar.setVisibility(View.VISIBLE);
                    promptView.setVisibility(View.INVISIBLE);
                    micButton.setVisibility(View.INVISIBLE);
                    animationView.stop();
                    animationView.setVisibility(View.INVISIBLE);
                    micImage.setVisibility(View.INVISIBLE);
                    micTextImage.setVisibility(View.INVISIBLE);
                    break;
                case START_ERROR:
                case ERROR:                
                    frameView.setVisibility(View.VISIBLE);
                    // Both error states share this branch and differ only in the prompt text.
                    if(state == STATE.START_ERROR) {
                        promptView.setText(startErrorPrompt);
                    } else {
                        promptView.setText(errorPrompt);
                    }
                    promptView.setVisibility(View.VISIBLE);      
                    if(rootView.getWidth() > rootView.getHeight()) {
                        messageView.setMaxLines(3);
                    } else {
                        messageView.setMaxLines(5);
                    }
                    messageView.setText(message);
                    messageView.setVisibility(View.VISIBLE);
                    transcribeView.setVisibility(View.INVISIBLE);        
                    micButton.setVisibility(View.VISIBLE);
                    animationView.stop();
                    animationView.setVisibility(View.INVISIBLE);
                    micImage.setVisibility(View.VISIBLE);
                    AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
                    anim2.setDuration(animationDuration);
                    micTextImage.setVisibility(View.INVISIBLE);
                    // Switches the mic text to the retry image and fades it in, while the guide
                    // button and spinner are hidden.
                    micTextImage.setImageResource(R.drawable.mic_text_retry);
                    micTextImage.startAnimation(anim2);
                    anim2.setAnimationListener(new VisibilityShowListener(this));
                    progressBar.setVisibility(View.INVISIBLE);
                    guideButton.setVisibility(View.INVISIBLE);
                    break;
                case CLEAR:
                    // Hides the content but keeps the window attached; visible is unchanged.
                    frameView.setVisibility(View.INVISIBLE);
                    animationView.stop();
                    animationView.setVisibility(View.INVISIBLE);
                    break;
                case HIDE:
                    hide(true);
                    break;
                case HIDE2:
                    // Removes the window at once without a fade; show uses this state to close
                    // another instance.
                    frameView.setVisibility(View.INVISIBLE);
                    hide(false);
                    break;
            }
        }catch(Exception e){
            Log.e("RecognizeView", e.toString());
        }
    }

    @Override
    public void onAttachedToWindow() {
        if(windowListener != null) {
            windowListener.onAttachedToWindow();
        }
    }
    /**
     * Clears visible however the window was removed, so the next show adds the root again.
     */
    @Override
    public void onDetachedFromWindow() {
        if(windowListener != null) {
            windowListener.onDetachedFromWindow();
        }
        synchronized (lock) {
            if (visible) {
                visible = false;
            }
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(windowListener != null) {
            windowListener.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    /**
     * Margins are recomputed on every layout pass of the root before the listener is told.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutViews();
        if(windowListener != null) {
            windowListener.onLayout(changed, left, top, right, bottom);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(windowListener != null) {
            windowListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * States accepted by setState; each one selects a case in updateView.
     */
    public enum STATE {
        INIT, PHRASE, RESULT, RECOG, START_ERROR, ERROR, CLEAR, HIDE, HIDE2
    }

    /**
     * Key callback type stored by setOnKeyListener.
     */
    public interface OnKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    /**
     * Touch callback type stored by setOnTouchListener.
     */
    public interface OnTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    /**
     * Receives the root window callbacks that this class forwards after its own handling.
     */
    public interface OnWindowListener {
        void onAttachedToWindow();
        void onDetachedFromWindow();
        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
        void onLayout(boolean changed, int left, int top, int right, int bottom);
        void onWindowFocusChanged(boolean hasWindowFocus);
    }
}
