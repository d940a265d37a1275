/*
 * Dialog handler that saves whether the dialog's other-suggest checkbox is ticked as the
 * other-relate preference, without touching any activity checkbox. The value is read at click
 * time.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class SuggestRelateOtherCheckListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;
    final CheckBox suggestOtherCheckBox;

	SuggestRelateOtherCheckListener(final YJWidgetSettingsActivity activity, final CheckBox suggestOtherCheckBox) {
		this.activity = activity;
		this.suggestOtherCheckBox = suggestOtherCheckBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pm.setPreferenceSuggestRelateOtherChecked(suggestOtherCheckBox.isChecked());
	}
}
