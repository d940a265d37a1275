/*
 * Builds, from a list of drawable names, a horizontal `LinearLayout` holding one `RelativeLayout`
 * page per name. Each page holds its image and optional left and right arrow buttons, whose
 * touches go to small delegate objects given this builder. The setters must supply a context and a
 * non-empty list before `build`, which otherwise returns null.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

class PageBuilder
{
	
	public interface OnTouchListener {
		boolean onTouch(View v, MotionEvent event);
	}
	
	/**
	 * Set through `setOnTouchListener` and left package-visible; it is null until set.
	 */
	OnTouchListener touchListener = null;
	
	private Context context = null;
	private List items = null;
	private String leftArrowName = null;
	private String rightArrowName = null;
	
	
	public PageBuilder()
	{
		
	}
	
	
	public void setOnTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}
	
	
	public int setContext(Context context)
	{
		this.context = context;
		return 0;
	}
	
	public int setItems(List items)
	{
		this.items = items;
		return 0;
	}
	
	public int setLeftArrowName(String arrowName)
	{
		leftArrowName = arrowName;
		return 0;
	}
	
	public int setRightArrowName(String arrowName)
	{
		rightArrowName = arrowName;
		return 0;
	}
	
	
	public LinearLayout build() {
		if (context == null || items == null || items.size() < 1) { return null; }
		return buildPages();
	}
	
	
	/**
	 * Pages are added in list order, so page index i matches item i.
	 */
	private LinearLayout buildPages()
	{
		LinearLayout rootLayout = createRootLayout();
		
		for (int i = 0; i < items.size(); i++) {
			RelativeLayout pageLayout = createPageLayout();
			// Each page gets its own block of ids: the image uses `baseId`, the left arrow
			// `baseId` + 1 and the right arrow `baseId` + 2. For the third page these are 30, 31
			// and 32, so arrows can anchor to their own image by id.
			int baseId = (i + 1) * 10;
			
			ImageView imageView = createImage(baseId, (String)items.get(i));
			pageLayout.addView(imageView);
			
			// The first page gets no left arrow and the last no right arrow, so a single page has
			// none. A null or empty arrow name drops that arrow on every page.
			if (i > 0 && leftArrowName != null && !leftArrowName.isEmpty()) {
				ImageButton leftButton = createLeftButton(baseId + 1, leftArrowName, baseId);
				pageLayout.addView(leftButton);
			}
			if (i < items.size() - 1 && rightArrowName != null && !rightArrowName.isEmpty()) {
				ImageButton rightButton = createRightButton(baseId + 2, rightArrowName, baseId);
				pageLayout.addView(rightButton);
			}
			
			rootLayout.addView(pageLayout);
		}
		
		return rootLayout;
	}
	
	private LinearLayout createRootLayout()
	{
		// `FrameLayout` params suit a `FrameLayout`-based parent such as the
		// `HorizontalScrollView` that `GuideView` adds this layout to.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		return layout;
	}
	
	private RelativeLayout createPageLayout()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(lp);
		return layout;
	}
	
	private ImageView createImage(int id, String name)
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView image = new ImageView(context);
		image.setLayoutParams(lp);
		image.setId(id);
		image.setImageResource(getResourceId(name, "drawable"));
		return image;
	}
	
	/**
	 * Centred vertically, with its left edge aligned to the image whose id is `targetId`; touches
	 * go to a `PageTouchDelegate` built on this builder.
	 */
	private ImageButton createLeftButton(int id, String name, int targetId)
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_LEFT, targetId);
		ImageButton button = new ImageButton(context);
		button.setLayoutParams(lp);
		button.setId(id);
		button.setBackgroundResource(getResourceId(name, "drawable"));
		button.setClickable(true);
		button.setOnTouchListener(new PageTouchDelegate(this));
		return button;
	}
	
	/**
	 * Mirrors the left button, aligned to the image's right edge, with touches going to a
	 * `PageTouchRelay`.
	 */
	private ImageButton createRightButton(int id, String name, int targetId)
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_RIGHT, targetId);
		ImageButton button = new ImageButton(context);
		button.setLayoutParams(lp);
		button.setId(id);
		button.setBackgroundResource(getResourceId(name, "drawable"));
		button.setClickable(true);
		button.setOnTouchListener(new PageTouchRelay(this));
		return button;
	}
	
	/**
	 * Yields 0 when no resource of that name exists.
	 */
	private int getResourceId(String name, String defType)
	{
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}
	
}
