/*
 * Dialog click listener for GPS error dialogs that finishes the location activity, unless
 * isFinishing shows it is already closing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class FinishOnGpsErrorListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	FinishOnGpsErrorListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (!activity.isFinishing()) {
			// アクティビティ終了
			activity.finish();
		}
	}
}
