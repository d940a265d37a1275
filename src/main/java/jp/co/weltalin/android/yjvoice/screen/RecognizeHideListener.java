/*
 * When the hide animation ends, removes the recognize view's root from the window, stops its
 * animation and marks it not visible.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;
import android.view.animation.Animation;

/**AniListener for Hide*/
class RecognizeHideListener implements Animation.AnimationListener {
	final RecognizeView recognizeView;
	RecognizeHideListener(RecognizeView view){
		super();
		recognizeView = view;
	}	
	@SuppressWarnings("unused")
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// If removeView throws IllegalArgumentException, the stop and the visible flag are skipped
		// and only a log line is written.
		try {
			recognizeView.windowManager.removeView(recognizeView.rootView);
			recognizeView.animationView.stop();
			recognizeView.visible = false;
		} catch (IllegalArgumentException e) {
			Log.e("RecognizeView", e.toString());
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onAnimationRepeat(Animation animation) {}		
}
