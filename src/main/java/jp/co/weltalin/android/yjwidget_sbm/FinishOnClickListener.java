/*
 * Dialog click listener that finishes the location activity for whichever button it is attached
 * to; the isFinishing check skips a second finish call.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	FinishOnClickListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (!activity.isFinishing()) {
			// アクティビティ終了
			activity.finish();
		}
	}
}
