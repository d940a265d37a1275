/*
 * Forwards each touch to the owning RecognizeView's touchListener field. The field is read at
 * every event, so a listener set later still takes effect, and with none set the touch is reported
 * as not consumed.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch Listener.
 */
class RecognizeViewTouchListener implements View.OnTouchListener {
    final RecognizeView recognizeView;

    /**
     * @param recognizeView RecognizeView
     */
    RecognizeViewTouchListener(RecognizeView recognizeView) {
        this.recognizeView = recognizeView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return recognizeView.touchListener != null ? recognizeView.touchListener.onTouch(v, event) : false;
    }
}
