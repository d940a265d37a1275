/*
 * Touch listener that forwards each event to the RecognizeView's touchListener, read at each
 * event, and returns false, leaving the event unconsumed, when it is null.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

class RecognizeTouchDelegate implements View.OnTouchListener {

    RecognizeTouchDelegate(RecognizeView recognizeView) {
        this.recognizeView = recognizeView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (recognizeView.touchListener != null)
            return recognizeView.touchListener.onTouch(v, event);
        return false;
    }

    final RecognizeView    recognizeView;

}
