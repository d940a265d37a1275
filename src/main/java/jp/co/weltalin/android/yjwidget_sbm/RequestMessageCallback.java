/*
 * Handler callback that turns a message with what 0 into a network request. It unpacks url, cache
 * group, overTime, headers and flags from the message bundle and queues a RequestTask on the
 * manager's sync handler.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

class RequestMessageCallback implements Handler.Callback {
	final YJWidgetRequestManager manager;

	RequestMessageCallback(final YJWidgetRequestManager manager) {
		this.manager = manager;
	}

	public boolean handleMessage(final Message msg) {
		// 処理を振り分け
		switch (msg.what) {

		// リクエスト
			case 0:
			{
				// データバンドル取得
				final Bundle data = msg.getData();

				// データ
				final String url = data.getString("Url");
				final String cacheGroup = data.getString("CacheGroup");
				// Missing OverTime or Flags read as 0 and missing Headers as null, following
				// Bundle's defaults.
				final int overTime = data.getInt("OverTime");
				final Map<String, String> headers = (Map<String, String>) data
						.getSerializable("Headers");
				int flags = data.getInt("Flags");

				// A message without a url or cache group is dropped silently.
				if ((url != null) && (cacheGroup != null)) {
					// ネットワークエラーフラグ
					if (!YJWidgetRequestManager.isNetWorkAvail(manager.mContext)) {
						// Sets the bit with value 2 when isNetWorkAvail reports false for the
						// manager's context; the request is still posted.
						flags |= 2;
					}

					// 同期ハンドラーで通信処理
					manager.mSyncHandler.post(
							new RequestTask(this, url, cacheGroup, headers, overTime, flags));
				}

				break;
			}

			// Other what values are ignored; returning false always lets the Handler's own
			// handleMessage run after this callback.
			default:
				// デフォルト処理
				break;
		}

		// 返す
		return false;
	}
}
