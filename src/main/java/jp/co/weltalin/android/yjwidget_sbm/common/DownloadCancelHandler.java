/*
 * Handler that hands a cancelled download to its listener; each message carries the YDownloadItem
 * in obj, and onCancelled runs on the thread whose Looper the handler was built on.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.os.Handler;
import android.os.Message;

class DownloadCancelHandler extends Handler {
    final YDownloadManager manager;

    DownloadCancelHandler(final YDownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(final Message message) {
        // obj must be a YDownloadItem that has a listener set, or the cast or the call throws.
        final YDownloadItem item = (YDownloadItem) message.obj;
        item.getListener().onCancelled(item);
    }
}
