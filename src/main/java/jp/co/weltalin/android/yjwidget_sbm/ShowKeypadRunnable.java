/*
 * Runnable that shows the soft keyboard for the given text field and then adjusts the keypad
 * layout. It passes a null configuration, as the focus handler does when the field gains focus.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeypadRunnable implements Runnable {
	final YJWidgetSettingsGeoActivity activity;
	final EditText editText;

	ShowKeypadRunnable(final YJWidgetSettingsGeoActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
        activity.changeKeypadLayout(null);
	}
}
