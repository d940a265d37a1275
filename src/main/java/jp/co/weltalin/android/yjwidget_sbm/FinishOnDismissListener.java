/*
 * Dialog click listener that finishes the location activity whichever button is pressed; the
 * isFinishing check skips finish if the activity is already closing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	FinishOnDismissListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (!activity.isFinishing()) {
			// アクティビティ終了
			activity.finish();
		}
	}
}
