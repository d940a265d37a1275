package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that forwards each event to the GuideView's touchListener, read at each event,
 * and returns false, leaving the event unconsumed, when it is null.
 */
class GuideTouchDelegate implements View.OnTouchListener {

    GuideTouchDelegate(GuideView guideView) {
        this.guideView = guideView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (guideView.touchListener != null)
            return guideView.touchListener.onTouch(v, event);
        return false;
    }

    final GuideView    guideView;

}
