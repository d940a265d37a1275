/*
 * A horizontal scroll view that moves one page at a time, where a page is as wide as the view.
 * `currentPage` holds the page index, and every change goes through `notifyPageChanged`, which
 * posts the listener call to the main thread. `resetLayout` takes the page count and first page
 * from the single `LinearLayout` child, and `onMeasure` sizes the view to that first page. Flings
 * longer than 50 pixels move one page from where the touch began, and a release or cancel queues a
 * delayed task 50 ms later.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

class HorizontalSwipeView extends HorizontalScrollView implements GestureDetector.OnGestureListener
{

	public interface OnPageChangeListener {
		void onPageChanged(int index);
	}
	
	
	OnPageChangeListener pageChangeListener = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GestureDetector gestureDetector = null;
	/**
	 * Scroll offset recorded at touch down; flings step from this value, not from the offset
	 * reached during the drag.
	 */
	private int downScrollX = 0;
	private View firstItem = null;
	/**
	 * Defaults to 1 until `resetLayout` reads the real child count.
	 */
	private int pageCount = 1;
	private int currentPage = 0;
	
	
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}
	
	
	public HorizontalSwipeView(Context context) {
		super(context);
		initGesture(context);
	}
	
	public HorizontalSwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGesture(context);
	}
	
	public HorizontalSwipeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGesture(context);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HorizontalSwipeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initGesture(context);
	}
	
	
	private int initGesture(Context context) {
		gestureDetector = new GestureDetector(context, this);
		return 0;
	}
	
	
	public int scrollToPage(int index)
	{
		return scrollToPage(index, false);
	}
	
	
	/**
	 * Returns -1 for an out-of-range index and 0 otherwise. With a width of 0 before layout, only
	 * the page index is recorded, and `onWindowFocusChanged` scrolls to it later. Example: width
	 * 720 and index 2 give scrollX 1440.
	 */
	public int scrollToPage(int index, boolean animate)
	{
		if (index < 0 || pageCount <= index) { return -1; }
		if (currentPage == index) { return 0; }
		
		int pageWidth = getWidth();
		if (pageWidth > 0) {
			int newScrollX = pageWidth * index;
			if (!animate) { scrollTo(newScrollX, 0); }
			else { smoothScrollTo(newScrollX, 0); }
		}
		
		notifyPageChanged(index);
		
		return 0;
	}
	
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	
	/**
	 * State is reset first, so a failure leaves page 0 and a null first item. Returns true only
	 * when a `LinearLayout` child with at least one item exists.
	 */
	public boolean resetLayout()
	{
		pageCount = 1;
		currentPage = 0;
		firstItem = null;
		
		LinearLayout linearLayout = (LinearLayout)getChildAt(0);
		if (linearLayout == null) {
			Log.e("HorizontalSwipeView", "resetLayout: LinearLayout: error");
			return false;
		}
		
		pageCount = linearLayout.getChildCount();
		if (pageCount < 1) {
			Log.e("HorizontalSwipeView", "resetLayout: item count: error");
			return false;
		}
		
		firstItem = linearLayout.getChildAt(0);
		if (firstItem == null) {
			Log.e("HorizontalSwipeView", "resetLayout: item: error");
			return false;	
		}
		
		return true;
	}
	
	
	/**
	 * A repeated index is ignored. The listener call is posted rather than made directly, so it
	 * runs after the current event.
	 */
	final void notifyPageChanged(int index)
	{
		if (currentPage == index) { return; }
		currentPage = index;
		
		if (pageChangeListener != null) {
			handler.post(new HorizontalPageChangeTask(this, index));
		}
	}
	
	
	/**
	 * Rounds a scroll position to the nearest page by adding half a page and dividing. With width
	 * 720, 1000 gives 1360/720 = 1 and 1100 gives 2; a result below zero before dividing returns
	 * -1.
	 */
	int pageIndexAt(int absPosX, int pageWidth)
	{
		int newScrollX = absPosX + pageWidth / 2;
		if (newScrollX < 0) { return -1; }
		return newScrollX / pageWidth;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The gesture detector sees the event first; when it consumes it, as for a handled fling,
		// the scroll view's own handling is skipped.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Queued only when the detector did not consume the release.
			handler.postDelayed(new SwipeSnapTask(this), 50);
			break;
		}
		
		return super.onTouchEvent(event);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// `super.onMeasure` runs first so the first page has a measured size. The view then takes
		// exactly that size, so one page fills the viewport.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (firstItem == null) { resetLayout(); }
		
		if (firstItem != null) {
			setMeasuredDimension(firstItem.getMeasuredWidth(), firstItem.getMeasuredHeight());
		}
		else {
			Log.e("HorizontalSwipeView", "onMeasure: error");
		}
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		
		if (hasWindowFocus) {
			// Regaining focus reapplies the scroll position of the current page, covering any page
			// change made while the width was still 0.
			scrollTo(currentPage * getWidth(), 0);
		}
	}
	
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		downScrollX = getScrollX();
		return false;
	}
	
	
	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}
	
	
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}
	
	
	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (e1 == null || e2 == null) { return false; }
		
		// Negative velocity is a leftward swipe, moving to the next page. Example: width 720 and
		// `downScrollX` 720 give `pageIndexAt(1440, 720)` = 2, used only if `pageCount` exceeds 2.
		if (velocityX < 0) {
			if (Math.abs(e1.getX() - e2.getX()) > 50) {
				int newScrollX = downScrollX;
				int pageWidth = getWidth();
				int index = pageIndexAt(newScrollX + pageWidth, pageWidth);
				if (index < pageCount) {
					smoothScrollTo(pageWidth * index, 0);
					notifyPageChanged(index);
					return true;
				}
			}
		}
		else if (velocityX > 0) {
			// Positive velocity goes back one page. On page 0, `pageIndexAt(-720, 720)` gets -360,
			// returns -1, and the fling is left unhandled.
			if (Math.abs(e1.getX() - e2.getX()) > 50) {
				int newScrollX = downScrollX;
				int pageWidth = getWidth();
				int index = pageIndexAt(newScrollX - pageWidth, pageWidth);
				if (index >= 0) {
					smoothScrollTo(pageWidth * index, 0);
					notifyPageChanged(index);
					return true;
				}
			}
		}
		
		return false;
	}
	
}
