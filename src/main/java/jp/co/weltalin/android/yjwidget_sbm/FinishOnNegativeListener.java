/*
 * Dialog click listener that finishes the location activity when pressed; the isFinishing check
 * avoids calling finish again on an activity already closing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class FinishOnNegativeListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	FinishOnNegativeListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (!activity.isFinishing()) {
			// アクティビティ終了
			activity.finish();
		}
	}
}
