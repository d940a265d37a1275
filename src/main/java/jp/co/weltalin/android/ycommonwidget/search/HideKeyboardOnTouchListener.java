/*
 * Touch listener that hides the soft keyboard whenever the suggestion list is touched.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

	HideKeyboardOnTouchListener(SearchController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		controller.host.hideSoftInput(view);
		// Returning false leaves the event unconsumed, so the list still scrolls and receives
		// clicks.
		return false;
	}

	final SearchController controller;
}
