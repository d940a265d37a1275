package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * Drops managed dialog 2 on dismiss, so the next show builds it afresh.
 */
class RemoveDialog2DismissListener implements DialogInterface.OnDismissListener {
	final YJWidgetSettingsActivity activity;

	RemoveDialog2DismissListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		activity.removeDialog(2);
	}
}
