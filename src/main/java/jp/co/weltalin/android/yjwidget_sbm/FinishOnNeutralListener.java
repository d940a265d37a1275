/*
 * Dialog click listener that finishes the location activity when pressed; nothing happens if
 * isFinishing already reports the activity closing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class FinishOnNeutralListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	FinishOnNeutralListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (!activity.isFinishing()) {
			// アクティビティ終了
			activity.finish();
		}
	}
}
