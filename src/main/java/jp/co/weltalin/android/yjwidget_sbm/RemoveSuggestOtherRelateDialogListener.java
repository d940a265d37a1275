package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * Drops the other-browser suggest-relate dialog on dismiss, so the next show builds it afresh.
 */
class RemoveSuggestOtherRelateDialogListener implements DialogInterface.OnDismissListener {
	final YJWidgetSettingsActivity activity;

	RemoveSuggestOtherRelateDialogListener(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		activity.removeDialog(YJWidgetSettingsActivity.DIALOG_SUGGEST_OTHER_RELATE);
	}
}
