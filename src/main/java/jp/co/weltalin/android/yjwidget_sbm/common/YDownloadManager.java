package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.Context;

import java.util.Map;

/**
 * Starts downloads for one listener; a body as large as the maximum size or larger is not read.
 */
public class YDownloadManager {
    private final YDownloadListener listener;
    private final int maxDownloadSize;

    public YDownloadManager(final YDownloadListener listener, final int maxDownloadSize) {
        this.listener = listener;
        this.maxDownloadSize = maxDownloadSize;
    }

    public int getMaxDownloadSize() {
        return maxDownloadSize;
    }

    public void requestDownload(final Context context, final String url, final Map properties, final Object optionalObj) {
        final YDownloadItem item = new YDownloadItem(context, url, properties, optionalObj, listener);
        new Thread(new YDownloader(this, item)).start();
    }
}
