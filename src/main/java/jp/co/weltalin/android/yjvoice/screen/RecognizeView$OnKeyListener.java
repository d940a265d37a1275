package jp.co.weltalin.android.yjvoice.screen;

import android.view.KeyEvent;
import android.view.View;

/**
 * Stored by setOnKeyListener. release() resets it to null.
 */
public interface RecognizeView$OnKeyListener {
    boolean onKey(View v, int keyCode, KeyEvent event);
}
