/*
 * Makes a layout visible as soon as an animation starts, so the layout is on screen for the whole
 * animation. The end and repeat callbacks do nothing.
 */
package jp.co.weltalin.android.common;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class LayoutShowListener implements Animation.AnimationListener {

	LayoutShowListener(final BaseBrowserActivity parent, final LinearLayout layout) {
		this.parent = parent;
		this.layout = layout;
	}
	private final BaseBrowserActivity parent;
	private final LinearLayout layout;

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		layout.setVisibility(View.VISIBLE);
	}
	
}
