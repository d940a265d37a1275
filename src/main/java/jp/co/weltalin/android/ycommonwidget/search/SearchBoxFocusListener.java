/*
 * Focus listener for the search box: it shows the soft keyboard when the view gains focus and
 * hides it when focus leaves.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.View;

public class SearchBoxFocusListener implements View.OnFocusChangeListener {
	final SearchActivityBase activity;

	protected SearchBoxFocusListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	@Override public void onFocusChange(View v, boolean gainFocus) {
		if (gainFocus) {
			activity.showSoftInput(v);
		} else {
			activity.hideSoftInput(v);
		}
	}
}
