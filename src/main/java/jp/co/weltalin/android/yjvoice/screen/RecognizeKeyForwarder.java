/*
 * Passes key events to the recognize view's key listener, read fresh on each event. With no
 * listener set, the event is reported as not handled.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.KeyEvent;
import android.view.View;

/**
 * RecognizeKeyForwarder
 * forwards key events to the recognize view's key listener
 */
class RecognizeKeyForwarder implements View.OnKeyListener {
	final RecognizeView recognizeView;
	RecognizeKeyForwarder(RecognizeView view){
		super();
		recognizeView = view;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (recognizeView.keyListener != null){
			return recognizeView.keyListener.onKey(v, keyCode, event);
		} else {
			return false;
		}
	}
}
