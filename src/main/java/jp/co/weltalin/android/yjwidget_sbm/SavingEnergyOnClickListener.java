/*
 * Dialog handler that turns energy saving on. It ticks the checkbox, saves the on setting and
 * sends a count request for the "on" event.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class SavingEnergyOnClickListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;

	SavingEnergyOnClickListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mSavingEnergyCheckBox.setChecked(true);
		activity.pm.setPreferenceSavingEnergyMode(true);
		activity.mRdManager.doHttpRequest
			(activity.mRdManager.getRdCountEcoUrl("on"));
	}
}
