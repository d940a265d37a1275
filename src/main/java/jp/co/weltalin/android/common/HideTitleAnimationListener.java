package jp.co.weltalin.android.common;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Hides the layout when its animation ends, so the title stays gone after sliding out. The mirror
 * of LayoutShowListener; the start and repeat callbacks do nothing.
 */
class HideTitleAnimationListener implements Animation.AnimationListener {

	HideTitleAnimationListener(final BaseBrowserActivity parent, final LinearLayout layout) {
		this.parent = parent;
		this.layout = layout;
	}
	private final BaseBrowserActivity parent;
	private final LinearLayout layout;

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
