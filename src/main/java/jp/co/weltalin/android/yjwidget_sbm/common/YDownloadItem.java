package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

/**
 * One requested download: where from, with which headers, for whom, and what came back.
 */
public class YDownloadItem {
    private final Context context;
    private final Map requestProperty;
    private final Object optionalObj;
    private final YDownloadListener listener;
    final String url;
    /** The body's length as the server gives it, -1 when it gives none. */
    int _contentLength = -1;
    InputStream inputStream = null;

    YDownloadItem(final Context context, final String url, final Map requestProperty,
            final Object optionalObj, final YDownloadListener listener) {
        this.context = context;
        this.url = url;
        this.requestProperty = requestProperty;
        this.optionalObj = optionalObj;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public Map getRequestProperty() {
        return requestProperty;
    }

    public Object getOptionalObj() {
        return optionalObj;
    }

    public YDownloadListener getListener() {
        return listener;
    }
}
