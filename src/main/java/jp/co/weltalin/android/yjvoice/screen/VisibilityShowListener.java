/*
 * Animation listener that makes the recognize view's mic text image visible as soon as the
 * animation starts; end and repeat are ignored.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.View;
import android.view.animation.Animation;

/**
 * VisibilityShowListener
 */
class VisibilityShowListener implements Animation.AnimationListener {
	final RecognizeView recognizeView;
	VisibilityShowListener(RecognizeView view){
		super();
		recognizeView = view;
	}	
	@Override
	public void onAnimationStart(Animation animation) {
		//Show
		recognizeView.micTextImage.setVisibility(View.VISIBLE);
	}
	@SuppressWarnings("unused")
	@Override
	public void onAnimationEnd(Animation animation) {}
	@SuppressWarnings("unused")
	@Override
	public void onAnimationRepeat(Animation animation) {}		
}
