/*
 * Dialog confirmation handler that ticks the activity's other-relate checkbox and saves, as a
 * preference, whether the dialog's own checkbox was ticked.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class OtherRelateCheckListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;
	final CheckBox suggestOtherCheckBox;

	OtherRelateCheckListener(final YJWidgetSettingsActivity activity, final CheckBox suggestOtherCheckBox) {
		this.activity = activity;
		this.suggestOtherCheckBox = suggestOtherCheckBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mOtherRelateCheckBox.setChecked(true);
		// The saved value comes from the dialog's checkbox, read at click time, not from the
		// activity checkbox that was just set.
		activity.pm.setPreferenceSuggestRelateOtherChecked(suggestOtherCheckBox.isChecked());
	}
}
