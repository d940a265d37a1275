/*
 * Key handler for the location search field. When Enter or the D-pad center key is released and
 * the field has text, it clears the result list, reinitializes the activity and starts a local
 * search. Only Enter also hides the keyboard and consumes the event.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class GeoSearchKeyListener implements View.OnKeyListener {
	final YJWidgetSettingsGeoActivity activity;
	final EditText editText;

	GeoSearchKeyListener(final YJWidgetSettingsGeoActivity activity, final EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP means one key press starts one search, not one for the press
		// and one for the release.
		if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			String geoText = "";
			if(editText != null){
				geoText = editText.getText().toString();
			}
			SpannableStringBuilder ssb = new SpannableStringBuilder(editText.getText().toString());
			try {
				// Encoding an empty string gives an empty string, so this is a non-empty text
				// check; for example, "a" stays "a" and a single space becomes "+".
				if(!URLEncoder.encode(geoText, "utf-8").isEmpty()) {
					// The order is fixed: clear the list, reinitialize, then request the search.
					activity.mAdapter.clear();
					activity.requestInitialize();
					activity.requestLocalSearch();
					if(keyCode == KeyEvent.KEYCODE_ENTER){
						InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						return true;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		// D-pad center and all other keys return false, so default key handling still runs.
		return false;
	}
}
