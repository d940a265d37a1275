/*
 * Editor action handler for the hex color field. On Done it hides the keyboard, parses the typed
 * text and applies the result to the color picker. It marks the text red when the input is
 * rejected.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

class HexColorEditorActionListener implements TextView.OnEditorActionListener {
	final YJWidgetSettingsColorActivity activity;

	HexColorEditorActionListener(final YJWidgetSettingsColorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			final InputMethodManager imm =
				(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			final String str = activity.mHexVal.getText().toString();
			// Only lengths 6 to 9 are parsed. For example, "#FF0000" (7 characters) is parsed,
			// while "FFF" (3) or any 10-character string turns red without parsing.
			if (str.length() <= 5 || str.length() >= 10) {
				activity.mHexVal.setTextColor(Color.RED);
			} else {
				try {
					final int color = ColorPickerPreference.convertToColorInt(str);
					activity.picker.setColor(color, true);
					// A successful parse puts the field back to its saved default text color,
					// clearing any earlier red mark.
					activity.mHexVal.setTextColor(activity.mHexDefaultTextColor);
				} catch (IllegalArgumentException e) {
					activity.mHexVal.setTextColor(Color.RED);
				}
			}
			// The Done action is always consumed here; other actions return false for default
			// handling.
			return true;
		}
		return false;
	}
}
