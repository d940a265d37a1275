/*
 * An `ImageView` page indicator. `setPageCount` stores the count, resets to page 0, shows the view
 * only for two or more pages and loads the selected and unselected dot bitmaps. A released tap
 * moves one page, toggling when there are two pages and stepping by left or right half otherwise.
 * Taps and `setCurrentPage` both post a redraw task and report the change to the listener on the
 * main looper. The view's height is fixed to the dot bitmap height.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import jp.co.weltalin.android.yjwidget_sbm.R;

class PageControl extends ImageView
{
	
	public interface OnPageChangeListener {
		void onPageChanged(int index);
	}
	
	OnPageChangeListener pageChangeListener = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context = null;
	int bitmapWidth = 0;
	int bitmapHeight = 0;
	Bitmap activeBitmap = null;
	Bitmap inactiveBitmap = null;
	Bitmap backgroundBitmap = null;
	Canvas canvas = null;
	/**
	 * Defaults to 1 so the indicator starts hidden.
	 */
	int pageCount = 1;
	private int currentPage = 0;
	
	
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}
	
	
	public PageControl(Context context) {
		super(context);
		init(context);
	}
	
	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PageControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PageControl(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}
	
	
	private int init(Context context) {
		this.context = context.getApplicationContext();
		setPageCount(1);
		return 0;
	}
	
	
	/**
	 * A count below 1 returns -1 and changes nothing. A count of 1 makes the view invisible, which
	 * still keeps its layout space.
	 */
	public int setPageCount(int count)
	{
		if (count < 1) { return -1; }
		pageCount = count;
		currentPage = 0;
		
		setVisibility(pageCount > 1 ? View.VISIBLE : View.INVISIBLE);
		
		loadBitmaps();
		
		return 0;
	}
	
	
	/**
	 * Same range and repeat rules as the swipe view. The redraw is posted only once the view has a
	 * width; otherwise the focus callback draws the page later.
	 */
	public int setCurrentPage(int index)
	{
		if (index < 0 || pageCount <= index) { return -1; }
		if (currentPage == index) { return 0; }
		
		if (getWidth() > 0) {
			postPageScroll(index);
		}
		
		notifyPageChanged(index);
		
		return 0;
	}
	
	
	private void loadBitmaps()
	{
		// Only the selected bitmap's height is used, and it sets the measured height.
		activeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_page_s);
		inactiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_page_h);
		bitmapWidth = 0;
		bitmapHeight = activeBitmap.getHeight();
	}
	
	
	/**
	 * Uses `setBackground` from API 16 on and the older `setBackgroundDrawable` below it.
	 */
	int setBackgroundBitmap(Bitmap bitmap)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		else {
			setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
		return 0;
	}
	
	
	private void postPageScroll(int index)
	{
		handler.post(new PageControlRedrawTask(this, index));
	}
	
	
	/**
	 * A repeated index is ignored; the listener call is posted to the main looper.
	 */
	private void notifyPageChanged(int index)
	{
		if (currentPage == index) { return; }
		currentPage = index;
		
		if (pageChangeListener != null) {
			handler.post(new PageControlChangeTask(this, index));
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the release acts. Returning true for every event keeps the touch gesture delivered
		// here, so the release arrives.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// タッチ位置を取得
			float posX = event.getX();
			float posY = event.getY();
			float width = this.getWidth();
			// The release must fall within the view's height and there must be at least two pages.
			if (0 <= posY && posY < this.getHeight() && pageCount >= 2) {
				
				// With exactly two pages, any tap switches to the other page, so 0 goes to 1 and 1
				// goes to 0.
				if (pageCount < 3) {
					int index = (currentPage == 0) ? 1 : 0;
					postPageScroll(index);
					notifyPageChanged(index);
				}
				else if (posX < width / 2.0f) {
					// 左半分
					int index = currentPage - 1;
					// For example, with five pages on page 0, a left-half tap is ignored, while on
					// page 2 it moves to page 1.
					if (index >= 0) {
						postPageScroll(index);
						notifyPageChanged(index);
					}
				}
				else {
					// 右半分
					int index = currentPage + 1;
					if (index < pageCount) {
						postPageScroll(index);
						notifyPageChanged(index);
					}
				}
			}
			break;
		}
		
		return true;
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The width comes from the parent's spec; the height is the dot bitmap height.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), bitmapHeight);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		
		if (hasWindowFocus) {
			// Redraws the current page once the window has focus and the view has its size.
			postPageScroll(currentPage);
		}
	}
	
}
