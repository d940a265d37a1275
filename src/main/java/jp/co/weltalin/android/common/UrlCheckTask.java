/*
 * Background check of whether an HTTP(S) URL answers. doInBackground runs isReachable off the UI
 * thread with the given User-Agent. onPostExecute then passes the Boolean to the listener's
 * onTouchSRDCompleted on the UI thread.
 */
package jp.co.weltalin.android.common;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/* package */class UrlCheckTask extends
        AsyncTask<Void, Void, Boolean> {

    private final ApplicationHolder listener;

    private final String url;

    private final String userAgent;

    UrlCheckTask(final ApplicationHolder listener,
            final String url, final String userAgent) {
        this.listener = listener;
        this.url = url;
        this.userAgent = userAgent;
    }

    @Override
    protected Boolean doInBackground(final Void... params) {
        return isReachable(params);
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        notifyResult(result);
    }

    /**
     * Reachable becomes true only when connect and getInputStream both succeed. Any exception,
     * such as a malformed URL, a timeout, or an error status for which getInputStream throws,
     * leaves it false; the params are ignored.
     */
    protected Boolean isReachable(final Void... params) {
        boolean reachable = false;
        InputStream is = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u
                    .openConnection();
            // Redirects are not followed, so a redirect reply is judged by itself instead of by
            // its target.
            conn.setInstanceFollowRedirects(false);
            // Connect and read each time out after 10,000 ms, so one check can block for about 20
            // seconds.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("User-Agent", userAgent);
            conn.connect();
            is = conn.getInputStream();
            reachable = true;
        } catch (final Exception e) {
        } finally {
            // The stream is closed only if it was opened; a failure while closing does not change
            // the result.
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                }
            }
        }
        return Boolean.valueOf(reachable);
    }

    protected void notifyResult(final Boolean result) {
        listener.onTouchSRDCompleted(result);
    }
}
