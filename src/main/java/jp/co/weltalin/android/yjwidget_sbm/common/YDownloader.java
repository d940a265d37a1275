package jp.co.weltalin.android.yjwidget_sbm.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one download item on its own thread and tells the item's listener how it went.
 */
class YDownloader implements Runnable {
    /** URLs that failed once and were requested again. */
    static final List<String> sRetryList = new ArrayList<String>();
    int _connectTimeout = 30000;
    int _readTimeout = 30000;
    final YDownloadItem _item;
    final YDownloadManager _man;

    YDownloader(final YDownloadManager manager, final YDownloadItem item) {
        _man = manager;
        _item = item;
    }

    @Override
    public void run() {
        final YDownloadListener listener = _item.getListener();
        if (listener != null) {
            listener.onStarted(_item);
        }
        _item.inputStream = new DownloadConnection(this).download(_item.url, _item.getRequestProperty(), false);
        if (listener != null) {
            listener.onFinishedInBackground(_item);
        }
        if (_item.inputStream != null) {
            try {
                _item.inputStream.close();
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
