/*
 * Dialog button listener that passes the checkbox's state, together with the URL captured at
 * construction, to the activity's onConfirmed.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ConfirmCheckBoxListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;
	final CheckBox checkBox;
	final String url;

	ConfirmCheckBoxListener(
			final YJWidgetLocationServiceActivity activity,
			final CheckBox checkBox,
			final String url) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.url = url;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// isChecked is read when the button is pressed, so it reflects the user's final choice
		// rather than the state when the listener was built.
		activity.onConfirmed(checkBox.isChecked(), url);
	}
}
