/*
 * Dialog button handler that clears the search history through the settings activity, whatever
 * button index it receives.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class ClearHistoryDialogClickListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsBaseActivity activity;

	ClearHistoryDialogClickListener(final YJWidgetSettingsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearSearchHistory();
	}
}
