package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * Drops the suggest-relate dialog on dismiss, so the next show builds it afresh.
 */
class RemoveSuggestRelateDialogListener implements DialogInterface.OnDismissListener {
	final YJWidgetSettingsActivity activity;

	RemoveSuggestRelateDialogListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.removeDialog(YJWidgetSettingsActivity.DIALOG_SUGGEST_RELATE);
	}
}
