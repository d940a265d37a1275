package jp.co.weltalin.android.yjwidget_sbm;

/**
 * A download queued in YJWidgetBrowserDownloadService: where from, the file name to save it under
 * and its MIME type.
 */
public class YJWidgetDownloadTask {
    private final int mId;
    private final String mUrl;
    private final String mFileName;
    private final String mMimeType;

    public YJWidgetDownloadTask(int id, String url, String fileName, String mimeType) {
        mId = id;
        mUrl = url;
        mFileName = fileName;
        mMimeType = mimeType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getMimeType() {
        return mMimeType;
    }
}
