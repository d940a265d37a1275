/*
 * Dialog confirmation handler that ticks the activity's browser-relate checkbox and saves, as the
 * suggest-relate preference, whether the dialog's suggest checkbox was ticked.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class YBrowserRelateCheckListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsActivity activity;
    final CheckBox suggestCheckBox;

	YBrowserRelateCheckListener(final YJWidgetSettingsActivity activity, final CheckBox suggestCheckBox) {
		this.activity = activity;
		this.suggestCheckBox = suggestCheckBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mYBrowserRelateCheckBox.setChecked(true);
		// The saved value is read from the dialog's checkbox at click time.
		activity.pm.setPreferenceSuggestRelateChecked(suggestCheckBox.isChecked());
	}
}
