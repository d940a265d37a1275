/*
 * Dialog list handler that saves the chosen position as the fortune preference, stored as a
 * string, and shows the matching constellation's name.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class FortuneSelectListener implements DialogInterface.OnClickListener {
	final YJWidgetSettingsBaseActivity activity;

	FortuneSelectListener(final YJWidgetSettingsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pm.setPreferenceFortune(String.valueOf(which));
		// The clicked index is used directly as the list index, so the list must be in the same
		// order as the dialog items.
		final YJWidgetConstellationsInfo info = (YJWidgetConstellationsInfo) activity.mConstellationList.get(which);
		activity.mConstellationsTextView.setText(info.getName());
	}
}
