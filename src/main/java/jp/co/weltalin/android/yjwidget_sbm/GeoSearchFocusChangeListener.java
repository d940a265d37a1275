/*
 * Focus handler for the location search field. On gaining focus it adjusts the keypad layout with
 * no configuration and shows the soft keyboard. On losing focus it hides the keyboard and rebuilds
 * the layout from the current configuration.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GeoSearchFocusChangeListener implements View.OnFocusChangeListener{
	final YJWidgetSettingsGeoActivity activity;

	GeoSearchFocusChangeListener(final YJWidgetSettingsGeoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            activity.changeKeypadLayout(null);
            inputMethodManager.showSoftInput(v, 0);
        } else {
            boolean closed = inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
				    0, new ResultReceiver(new Handler(Looper.getMainLooper())) {
				        @Override
				        protected void onReceiveResult(final int resultCode, final Bundle resultData) {
				            // RESULT_UNCHANGED_HIDDEN means the keyboard was already hidden, so
				            // the layout is left as it is.
				            if (resultCode != InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
				            	activity.changeKeypadLayout(activity.getResources().getConfiguration());
				            }
				        }
				    });
            // When the hide request returns false, the layout is restored directly rather than
            // left to the result callback.
            if(!closed){
                activity.changeKeypadLayout(activity.getResources().getConfiguration());
            }
        }
	}
}
