/*
 * Shows a paged image guide as an overlay window. `init` inflates the layout, finds its child
 * views, wires listeners and builds one page per drawable name. `showPage` and `hide` then add or
 * remove the root view through the `WindowManager`. Callers on other threads use the post methods,
 * which queue tasks on a main-looper handler, and may poll `waitForShow` or `waitForHide` on the
 * volatile shown flag. `showPage` and `hide` share one lock, and window callbacks from the root
 * layout are passed on to an optional listener.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * Registered in `init` as the window listener of the inflated root layout, so each of its window
 * callbacks arrives here and is forwarded.
 */
class GuideView implements ExRelativeLayout.OnWindowListener
{
	
	public static interface OnWindowListener {
		void onAttachedToWindow();
		void onDetachedFromWindow();
	    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
	    void onLayout(boolean changed, int l, int t, int r, int b);
	    void onWindowFocusChanged(boolean hasFocus);
	}
	
	public static interface OnKeyListener {
		boolean onKey(View v, int keyCode, KeyEvent event);
	}
	
	public static interface OnTouchListener {
		boolean onTouch(View v, MotionEvent event);
	}
	
	
	/**
	 * May stay null; every forwarding method checks it before calling.
	 */
	private OnWindowListener windowListener = null;
	
	OnKeyListener keyListener = null;
	OnTouchListener touchListener = null;
	
	
	/**
	 * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls the
	 * post methods.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Serialises `showPage` and `hide` so that adding and removing the window cannot interleave.
	 */
	private final Object lock = new Object();
	private Context appContext = null;
	WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private LayoutInflater inflater = null;
	
	private final int fadeDuration = 50;
	/**
	 * Volatile so that `waitForShow` and `waitForHide`, polling from another thread, see updates
	 * made on the UI thread.
	 */
	volatile boolean shown = false;
	/**
	 * A value of -1 matches no rotation index (0 to 3), so the next `showPage` always rebuilds the
	 * pages; `setImages` resets it for the same reason.
	 */
	private int lastRotation = -1;
	
	ExRelativeLayout rootView = null;
	ExRelativeLayout frameLayout = null;
	HorizontalSwipeView swipeView = null;
	private LinearLayout pageLayout = null;
	PageControl pageControl = null;
	private ImageButton closeButton = null;
	
	private String imageName = null;
	private List imageNames = null;
	private String leftArrowName = null;
	private String rightArrowName = null;
	
	
	GuideView()
	{
		
	}
	
	
	public void setOnWindowListener(OnWindowListener listener) {
		windowListener = listener;
	}
	
	
	public void setOnKeyListener(OnKeyListener listener) {
		keyListener = listener;
	}
	
	
	public void setOnTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}
	
	
	/**
	 * Must run before any other method. Returns 0 on success, -1 when no inflater service is
	 * available, and -2 when inflation yields null.
	 */
	public int init(Context context) {
		appContext = context.getApplicationContext();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		// A transparent pixel format lets the overlay window show what lies beneath it wherever
		// the layout draws nothing.
		layoutParams.format = PixelFormat.TRANSPARENT;

		inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (inflater == null) {
			Log.e("GuideView", "init: getSystemService: error");
			return -1;
		}
		
		// With a null parent, the layout gets no parent layout params; its window placement comes
		// from `layoutParams` when `showPage` adds it.
		rootView = (ExRelativeLayout)inflater.inflate(R.layout.guide, null);
		
		if (rootView == null) {
			Log.e("GuideView", "init: inflate: error");
			return -2;
		}
		rootView.setWindowListener(this);
		
		// The return value is ignored. If a default drawable is missing, the image fields stay as
		// they were.
		setImages("guide_bg", Collections.singletonList("guide_image"));
		setUpViews();
		
		return 0;
	}
	
	
	/**
	 * Clears the listeners and context, then removes the window at once without a fade. Always
	 * returns 0.
	 */
	public int release() {
		windowListener = null;
		keyListener = null;
		touchListener = null;
		appContext = null;
		hide(false);
		return 0;
	}
	
	
	/**
	 * Checks every name against the drawable resources and returns -1 at the first miss, storing
	 * nothing. For example, a list whose second name is unknown leaves the old images in place. On
	 * success it only stores the names; the pages are rebuilt on the next `showPage` because
	 * `lastRotation` is reset.
	 */
	public int setImages(String backgroundName, List imageNames)
	{
		if (getResourceId(backgroundName, "drawable") == 0) { return -1; }
				
		for (int i = 0; i < imageNames.size(); i++) {
			if (getResourceId((String)imageNames.get(i), "drawable") == 0) { return -1; }
		}
		
		imageName = backgroundName;
		this.imageNames = imageNames;
		leftArrowName = "guide_larrow";
		rightArrowName = "guide_rarrow";
		lastRotation = -1;
		return 0;
	}
	
	/**
	 * The order is required: the views must be found before listeners are bound to them and before
	 * pages are added to the swipe view.
	 */
	private void setUpViews()
	{
		findViews();
		bindListeners();
		buildPages(imageName, imageNames, leftArrowName, rightArrowName);
	}
	
	private void findViews()
	{
		frameLayout = (ExRelativeLayout)rootView.findViewById(R.id.yjvov_guide_frame);
		swipeView = (HorizontalSwipeView)rootView.findViewById(R.id.yjvov_guide_swipe);
		pageControl = (PageControl)rootView.findViewById(R.id.yjvov_guide_page);
		closeButton = (ImageButton)rootView.findViewById(R.id.yjvov_guide_close);
	}
	
	private void bindListeners()
	{
		frameLayout.setOnTouchListener(new GuideTouchDelegate(this));
		
		swipeView.setOnPageChangeListener(new SwipePageListener(this));
		pageControl.setOnPageChangeListener(new PageControlListener(this));
		closeButton.setOnTouchListener(new GuideTouchRelay(this));
		closeButton.setOnKeyListener(new GuideKeyDelegate(this));
		
		closeButton.setFocusable(true);
		closeButton.setFocusableInTouchMode(true);
	}
	
	/**
	 * `getIdentifier` returns 0 when no resource of that name and type exists, which is the value
	 * `setImages` tests for.
	 */
	private int getResourceId(String name, String defType)
	{
		return appContext.getResources().getIdentifier(name, defType, appContext.getPackageName());
	}
	
	/**
	 * Returns -1 for an empty background name or image list, -2 when the builder returns null, and
	 * 0 once the new pages are installed.
	 */
	private int buildPages(String backgroundName, List imageNames, String leftArrowName, String rightArrowName)
	{
		if (backgroundName.isEmpty() || imageNames.size() < 1) { return -1; }
				
		PageBuilder pageBuilder = new PageBuilder();
		pageBuilder.setContext(appContext);
		pageBuilder.setItems(imageNames);
		pageBuilder.setLeftArrowName(leftArrowName);
		pageBuilder.setRightArrowName(rightArrowName);
		pageBuilder.setOnTouchListener(new PageButtonTouchListener(this));
		LinearLayout pageLayout = pageBuilder.build();
		
		if (pageLayout == null) { return -2; }
		
		// The old page layout is removed first, since a `HorizontalScrollView` accepts only one
		// direct child and rebuilds would otherwise stack.
		if (this.pageLayout != null) { swipeView.removeView(this.pageLayout); }
		this.pageLayout = pageLayout;
		
		swipeView.setBackgroundResource(getResourceId(backgroundName, "drawable"));
		swipeView.addView(this.pageLayout);
		
		// Makes the swipe view read the new page count and first page, and resets it to page 0.
		swipeView.resetLayout();
		
		pageControl.setPageCount(imageNames.size());
		
		return 0;
	}
	
	
	public View getView()
	{
		return rootView;
	}
	
	
	public boolean isShowing()
	{
		return shown;
	}
	
	
	/**
	 * Maps the display's rotation constant to 0 to 3; for example, `ROTATION_90` gives 1, and
	 * `ROTATION_0` or any other value gives 0.
	 */
	private int getRotationIndex()
	{
		Display display = windowManager.getDefaultDisplay();
		
		if (display.getRotation() == Surface.ROTATION_270) return 3;
		if (display.getRotation() == Surface.ROTATION_180) return 2;
		if (display.getRotation() == Surface.ROTATION_90) return 1;
				
		return 0;
	}
	
	
	/**
	 * Polls at most 10 times with 10 ms sleeps, so it returns after about 100 ms even if the
	 * window is still not shown. On interruption it prints the trace and returns early.
	 */
	public void waitForShow()
	{
		try {
			for (int i = 10; i > 0; i--) {
				if (isShowing()) { break; }
				Thread.sleep(10);
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Same bounded polling as `waitForShow`, stopping as soon as the shown flag is false.
	 */
	public void waitForHide()
	{
		try {
			for (int i = 10; i > 0; i--) {
				if (!isShowing()) { break; }
				Thread.sleep(10);
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void postShowPage(int index)
	{
		handler.post(new GuideIndexTask(this, index));
	}
	
	
	/**
	 * Acts only while not shown. When the rotation index differs from the one recorded at the last
	 * build, the pages are rebuilt first so their layout matches the current orientation.
	 */
	void showPage(int index, boolean screenShotMode)
	{
		synchronized (lock) {
			try {
				if (!shown) {
					int rotationIndex = getRotationIndex();
					if (lastRotation != rotationIndex) {
						setUpViews();
						lastRotation = rotationIndex;
					}
					
					AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
					fadeIn.setDuration(50);
					
					// Scrolls before the window is added so the guide opens on the requested page.
					// An out-of-range index is ignored by `scrollToPage`.
					swipeView.scrollToPage(index);
					// The frame starts invisible and the 50 ms fade-in runs on it; this method
					// does not set the shown flag.
					frameLayout.setVisibility(View.INVISIBLE);
					windowManager.addView(rootView, layoutParams);
					frameLayout.startAnimation(fadeIn);
					fadeIn.setAnimationListener(new GuideFadeListener(this));
				}
			}
			catch (IllegalStateException ex) { Log.e("GuideView", ex.toString()); }
			catch (IllegalArgumentException ex) { Log.e("GuideView", ex.toString()); }
		}
	}
	
	
	public void postHide()
	{
		handler.post(new GuideEnableTask(this));
	}
	
	
	public void postDismiss()
	{
		handler.post(new GuideDisableTask(this));
	}
	
	
	/**
	 * With `screenShotMode`, a 50 ms fade-out runs and removal is left to its listener, so shown
	 * stays true until then. Otherwise the view is removed at once and the flag cleared.
	 */
	void hide(boolean screenShotMode)
	{
		synchronized (lock) {
			try {
				if (shown) {
					if (screenShotMode) {
						AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
						fadeOut.setDuration(50);
						frameLayout.startAnimation(fadeOut);
						fadeOut.setAnimationListener(new GuideRemoveListener(this));
					}
					else {
						windowManager.removeView(rootView);
						shown = false;
					}
				}
			}
			catch (IllegalStateException ex) { Log.e("GuideView", ex.toString()); }
			catch (IllegalArgumentException ex) { Log.e("GuideView", ex.toString()); }
		}
	}
	
	
	@Override
	public void onAttachedToWindow()
	{
		if (windowListener != null) windowListener.onAttachedToWindow();
	}
	
	
	@Override
	public void onDetachedFromWindow()
	{
		if (windowListener != null) windowListener.onDetachedFromWindow();
	}
	
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (windowListener != null) windowListener.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (windowListener != null) windowListener.onLayout(changed, l, t, r, b);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (windowListener != null) windowListener.onWindowFocusChanged(hasFocus);
	}

}
