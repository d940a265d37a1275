/*
 * Runs one queued Request as an AsyncTask. doInBackground opens the GET connection, stores the
 * status code and a response stream on the Request, and asks the listener's onFinishedInBackground
 * whether to notify. onPostExecute or onCancelled then finishes on the main thread. The connection
 * is kept in a ConnectionHolder so that a cancel can disconnect it, and either ending path hands
 * the task back to its RequestQueue.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One Request of a RequestQueue: GET in the background, then the listener's callbacks. When it
 * ends it leaves the queue and lets the queue start waiting requests.
 */
class RequestTask extends AsyncTask<Request, Void, Boolean> {
    /** 接続・受信タイムアウト(ms) */
    private static final int TIMEOUT = 30000;

    /** リクエストキュー */
    private final RequestQueue owner;
    /** コネクションホルダ */
    private final ConnectionHolder holder = new ConnectionHolder();
    /** リクエスト */
    private volatile Request request = null;
    /** 通信中かどうか */
    private volatile boolean running = false;

    RequestTask(RequestQueue owner) {
        this.owner = owner;
    }

    boolean isRunning() {
        return running;
    }

    Request getRequest() {
        return request;
    }

    @Override
    protected Boolean doInBackground(Request... params) {
        // Both fields are volatile, so readers on other threads see the request and the flag once
        // they are set here.
        request = params[0];
        running = true;
        try {
            holder.connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            holder.connection.setConnectTimeout(TIMEOUT);
            holder.connection.setReadTimeout(TIMEOUT);
            request.code = holder.connection.getResponseCode();
            // A status of 400 or higher has its body on the error stream, so a 404 reads
            // getErrorStream and a 200 reads getInputStream.
            request.stream = request.code < HttpURLConnection.HTTP_BAD_REQUEST
                    ? holder.connection.getInputStream() : holder.connection.getErrorStream();
        } catch (IOException e) {
            // After an I/O failure the listener is still called, with whatever code and stream
            // were set before the failure.
            DebugLog.warn("request failed: " + request.getUrl() + " " + e);
        }
        boolean notify = false;
        if (!isCancelled()) {
            notify = request.getListener().onFinishedInBackground(request);
        }
        running = false;
        return notify;
    }

    @Override
    protected void onPostExecute(Boolean notify) {
        if (notify && !isCancelled()) {
            request.getListener().onFinished(request);
        }
        end();
    }

    @Override
    protected void onCancelled() {
        running = false;
        if (holder.connection != null) {
            // The disconnect runs on its own thread because AsyncTask calls onCancelled on the
            // main thread.
            new Thread(new DisconnectRunnable(holder)).start();
        }
        if (request != null) {
            request.getListener().onCancelled(request);
        }
        end();
    }

    private void end() {
        // AsyncTask runs only one of onPostExecute and onCancelled, so end runs once. The task is
        // removed before startPending, so the queue no longer holds it when it starts the waiting
        // requests.
        owner.removeTask(this);
        owner.startPending();
    }
}
