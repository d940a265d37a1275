/*
 * Dialog click listener that opens the system location source settings screen and then finishes
 * the activity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	final YJWidgetLocationServiceActivity activity;

	OpenLocationSettingsListener(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		// If no activity handles the settings intent, startActivity throws
		// ActivityNotFoundException, finish is skipped and the current activity stays open.
		try {
			// 位置情報設定画面へ移動
			activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));

			// アクティビティ終了
			activity.finish();
		} catch (final ActivityNotFoundException e) {
		}
	}
}
