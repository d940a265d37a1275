/*
 * Dialog handler that leaves the activity's other-relate checkbox unticked and changes no stored
 * preference.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class OtherRelateUncheckListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;

	OtherRelateUncheckListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mOtherRelateCheckBox.setChecked(false);
	}
}
