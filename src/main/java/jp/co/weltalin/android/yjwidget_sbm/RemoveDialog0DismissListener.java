package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * Drops managed dialog 0 on dismiss, so the next show builds it afresh.
 */
class RemoveDialog0DismissListener implements DialogInterface.OnDismissListener {
	final YJWidgetSettingsActivity activity;

	RemoveDialog0DismissListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(0);
	}
}
