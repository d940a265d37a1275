/*
 * Reads one URL's entry from the controller's cache off the caller's path. When a listener is set,
 * it posts the result as a CacheCompleteTask to the controller's sync handler, so the callback
 * runs on that handler's thread.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.ArrayList;
import java.util.List;

//キャッシュ読み込み処理
class CacheLoadTask implements Runnable {

	final YJWidgetCacheController controller;
	final String url;
	final String cacheGroup;
	final int overTime;

	CacheLoadTask(YJWidgetCacheController controller, String url, String cacheGroup, int overTime) {
		this.controller = controller;
		this.url = url;
		this.cacheGroup = cacheGroup;
		this.overTime = overTime;
	}

	public void run() {

		//引数のNullチェック
		if (url == null || cacheGroup == null) {
			// A null url or group reads nothing and posts nothing, so the listener is never called
			// for that request.
			return;
		}

		//キャッシュの読み込み
		byte[] data = controller.mCache.read(url, cacheGroup);

		//リスナーが設定されている場合ばハンドラーにキャッシュ読み込み完了
		if (null != controller.mListener) {
			// The callback always receives a one-element list holding the bytes exactly as read
			// returned them.
			List<byte[]> list = new ArrayList<byte[]>();
			list.add(data);
			controller.mSyncHandler.post(new CacheCompleteTask(this,list));
		}

	}
}
