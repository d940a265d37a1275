/*
 * Forwards WebView download requests to the activity's startDownload with just the URL and MIME
 * type; user agent, content disposition and length are dropped.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {

    final YJWidgetBrowserActivity activity;

    DownloadStartListener(YJWidgetBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startDownload(url, mimetype);
    }
}
