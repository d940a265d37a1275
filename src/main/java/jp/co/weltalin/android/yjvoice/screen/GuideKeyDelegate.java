/*
 * Key listener that forwards each key event to the GuideView's keyListener, read at each event,
 * and reports the event unhandled when that listener is null.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.KeyEvent;
import android.view.View;

class GuideKeyDelegate implements View.OnKeyListener {

    GuideKeyDelegate(GuideView guideView) {
        this.guideView = guideView;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (guideView.keyListener != null)
            return guideView.keyListener.onKey(v, keyCode, event);
        return false;
    }

    final GuideView    guideView;

}
