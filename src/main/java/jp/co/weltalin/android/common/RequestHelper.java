/*
 * Runs one RequestTask's GET and returns the body only for a 200 response small enough for
 * LoadTaskManager. The result code is recorded on the task's LoadTask, and the listener is told of
 * the connection before the body is opened. cancel may run from another thread while fetch blocks;
 * it disconnects the connection that fetch opened.
 */
package jp.co.weltalin.android.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the HTTP GET of one RequestTask.
 */
class RequestHelper {

    /** No stream was got. */
    static final int MODE_NONE = 0;
    /** The stream came from the network. */
    static final int MODE_NETWORK = 1;

    /**
     * Supplies the timeouts and the LoadTask that receives the result code.
     */
    private final RequestTask task;

    private HttpURLConnection connection = null;

    /**
     * Reset to MODE_NONE on each fetch; it becomes MODE_NETWORK only once a stream is returned.
     */
    private int mode = MODE_NONE;

    /** true while fetch runs */
    volatile boolean running = false;

    RequestHelper(RequestTask task) {
        this.task = task;
    }

    /**
     * @return the body of a 200 response under the manager's size limit, else null
     */
    InputStream fetch(String url, Map headers, boolean useCache) {
        InputStream is = null;
        mode = MODE_NONE;
        running = true;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(task.connectTimeout);
            connection.setReadTimeout(task.readTimeout);
            connection.setUseCaches(useCache);
            if (headers != null) {
                for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            // Blocks until the status line arrives; a cancel that disconnects ends it with an
            // IOException.
            int code = connection.getResponseCode();
            LoadTask request = task.getRequest();
            // Stored for every code, so listeners can tell a 404 from a failed connection.
            request.resultCode = code;
            if (code == HttpURLConnection.HTTP_OK) {
                if (request.getListener() != null) {
                    request.getListener().onConnected(request);
                }
                // getContentLength is -1 when the length is unknown, which always passes; with a
                // 1000-byte limit, a body of 1000 bytes gets no stream.
                if (connection.getContentLength() < LoadTaskManager.getInstance().getMaxDownloadSize()) {
                    is = connection.getInputStream();
                    mode = MODE_NETWORK;
                }
            }
        } catch (IOException e) {
            // Any IOException, a cancel included, leaves null as the result.
            AppLog.warn("load failed: " + url + " " + e);
        }
        running = false;
        return is;
    }

    int getMode() {
        return mode;
    }

    /**
     * Stops the connection; the disconnect runs on its own thread.
     */
    void cancel() {
        running = false;
        // Local copy, so the thread disconnects the connection seen at cancel time even if the
        // field changes afterwards.
        final HttpURLConnection conn = connection;
        if (conn != null) {
            // disconnect can block on network I/O, so it runs off the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    conn.disconnect();
                }
            }).start();
        }
    }
}
