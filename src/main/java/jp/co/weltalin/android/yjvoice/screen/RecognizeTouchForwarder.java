/*
 * Passes touch events to the recognize view's touch listener, read on each event. With no listener
 * set, the event is reported as not handled.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

/**
 * RecognizeTouchForwarder
 * forwards touch events to the recognize view's touch listener
 */
class RecognizeTouchForwarder implements View.OnTouchListener {
	final RecognizeView recognizeView;
	RecognizeTouchForwarder(RecognizeView view){
		super();
		recognizeView = view;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (recognizeView.touchListener != null){
			return recognizeView.touchListener.onTouch(v, event);
		} else {
			return false;
		}
	}
}
