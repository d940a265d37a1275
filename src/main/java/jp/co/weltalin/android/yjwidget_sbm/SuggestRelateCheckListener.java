/*
 * Dialog handler that saves whether the dialog's suggest checkbox is ticked as the suggest-relate
 * preference, without touching any activity checkbox. The value is read at click time.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class SuggestRelateCheckListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;
    final CheckBox suggestCheckBox;

		SuggestRelateCheckListener(final YJWidgetSettingsActivity activity, final CheckBox suggestCheckBox) {
		this.activity = activity;
		this.suggestCheckBox = suggestCheckBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pm.setPreferenceSuggestRelateChecked(suggestCheckBox.isChecked());
	}
}
