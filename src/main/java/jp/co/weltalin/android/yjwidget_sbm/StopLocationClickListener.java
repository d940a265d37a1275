/*
 * Dialog click listener that stops location updates, passing true, and then finishes the activity
 * unless it is already finishing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class StopLocationClickListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	StopLocationClickListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// 位置情報の取得を停止
		activity.stopLocationUpdates(true);

		if (!activity.isFinishing()) {
			// アクティビティ終了
			activity.finish();
		}
	}
}
