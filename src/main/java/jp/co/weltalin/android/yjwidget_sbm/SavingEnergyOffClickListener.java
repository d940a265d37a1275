/*
 * Dialog handler that turns energy saving off. It unticks the checkbox, saves the off setting and
 * sends a count request for the "off" event.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class SavingEnergyOffClickListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;

	SavingEnergyOffClickListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	activity.mSavingEnergyCheckBox.setChecked(false);
		activity.pm.setPreferenceSavingEnergyMode(false);
		activity.mRdManager.doHttpRequest
			(activity.mRdManager.getRdCountEcoUrl("off"));
	}
}
