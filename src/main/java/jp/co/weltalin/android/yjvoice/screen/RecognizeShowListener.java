/*
 * At the start of the show animation, this starts the animation view and makes the frame visible.
 * The view is flagged visible only once the animation has ended.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.View;
import android.view.animation.Animation;

/**AniListener Show*/
class RecognizeShowListener implements Animation.AnimationListener {
	final RecognizeView recognizeView;
	RecognizeShowListener(RecognizeView view){
		super();
		recognizeView = view;
	}	
	@Override
	public void onAnimationStart(Animation animation) {
		recognizeView.animationView.start();
		recognizeView.frameView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		recognizeView.visible = true;
	}

	@SuppressWarnings("unused")
	@Override
	public void onAnimationRepeat(Animation animation) {}		
}
