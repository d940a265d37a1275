/*
 * Click handler that closes the color settings screen by finishing its activity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final YJWidgetSettingsColorActivity activity;

	FinishClickListener(final YJWidgetSettingsColorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // 閉じる
        activity.finish();
	}
}
