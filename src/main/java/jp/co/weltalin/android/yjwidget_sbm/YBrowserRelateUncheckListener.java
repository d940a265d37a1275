/*
 * Dialog handler that leaves the activity's browser-relate checkbox unticked and changes no stored
 * preference.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class YBrowserRelateUncheckListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;

	YBrowserRelateUncheckListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mYBrowserRelateCheckBox.setChecked(false);
	}
}
