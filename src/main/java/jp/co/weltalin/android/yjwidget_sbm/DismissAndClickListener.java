/*
 * Click handler that closes the given dialog and then simulates a tap on the info_suggestbrowser
 * view, so that view's own click handler runs.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.view.View;

class DismissAndClickListener implements View.OnClickListener {
	final YJWidgetSettingsActivity activity;
	final AlertDialog dialog;

	DismissAndClickListener(final YJWidgetSettingsActivity activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        activity.findViewById(R.id.info_suggestbrowser).performClick();// 推奨ブラウザ設定クリックと同等の動作
	}
}
