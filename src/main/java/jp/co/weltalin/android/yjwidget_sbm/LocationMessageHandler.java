/*
 * Handler for location messages on the location activity. It takes the location from the message;
 * if there is none it runs GPS error handling, otherwise it stops updates and starts the local
 * search with that location.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

class LocationMessageHandler extends Handler {
	final YJWidgetLocationServiceActivity activity;

	LocationMessageHandler(final YJWidgetLocationServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// API通信中なら中断
		if (activity.localSearchApiProcessing) {
			// Messages arriving while a local search request is running are dropped, so a second
			// search cannot start on top of the first.
			return;
		}

		// 位置情報を取得
		final Location location = activity.lastLocation(msg);

		// 位置情報を取得できなければ
		if (location == null) {
			// エラー処理
			activity.manageGpsError();
		} else {
			// 位置情報の取得を停止
			activity.stopLocationUpdates(false);

			// ローカルサーチAPIリクエスト
			activity.requestLocalSearchApi(location);
		}
	}
}
