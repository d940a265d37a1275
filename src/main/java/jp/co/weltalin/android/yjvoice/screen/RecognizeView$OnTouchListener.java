package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stored by setOnTouchListener. release() resets it to null.
 */
public interface RecognizeView$OnTouchListener {
    boolean onTouch(View v, MotionEvent event);
}
