/*
 * Touch listener that forwards each event to the PageBuilder's touchListener, read at each event,
 * and returns false when none is set.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

class PageTouchDelegate implements View.OnTouchListener {

    PageTouchDelegate(PageBuilder builder) {
        this.builder = builder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (builder.touchListener != null)
            return builder.touchListener.onTouch(v, event);
        return false;
    }

    final PageBuilder    builder;

}
