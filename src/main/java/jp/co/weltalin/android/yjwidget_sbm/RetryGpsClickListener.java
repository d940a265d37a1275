/*
 * Dialog click listener that retries positioning; it sets the activity's request flag to true
 * first, so the flag is already set when getGpsLocation runs.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

class RetryGpsClickListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	RetryGpsClickListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// リクエストフラグ
		activity.mRequestFlag = true;
		// 位置情報を取得
		activity.getGpsLocation();
	}
}
