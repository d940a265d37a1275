/*
 * Dialog confirmation handler that runs the settings activity's pre-initialize step and then sends
 * a count request built for the "initialize" event.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class InitializeDialogClickListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;

	InitializeDialogClickListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.preInitializeAction();

		// RDCount
		final String url = activity.mRdManager.getRdCountUrl("initialize");
		activity.mRdManager.doHttpRequest(url);
	}
}
