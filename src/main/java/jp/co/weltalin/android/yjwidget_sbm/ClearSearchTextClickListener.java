/*
 * Click handler that empties the search activity's text field by setting it to an empty string.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class ClearSearchTextClickListener implements View.OnClickListener {
	final YJWidgetSearchActivity activity;

	ClearSearchTextClickListener(final YJWidgetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// テキストをクリア
        activity.mEditText.setText("");
	}
}
