/*
 * Sends one tracking hit by building a URL that contains the tracking id. It opens an HTTP
 * connection with the shared WebView user agent, reads nothing and closes. Every URL or network
 * error is swallowed, so the caller never learns the outcome.
 */
package jp.co.weltalin.android.tracking;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class TrackingThread extends Thread {
    private String trackingId;
    private UserAgentHolder userAgentHolder;

    TrackingThread(Context context, String trackingId) {
        this.trackingId = trackingId;
        // Resolved here, on the thread that creates this object, so a first-time WebView is built
        // there rather than on the worker.
        this.userAgentHolder = getUserAgentHolder(context);
    }

    UserAgentHolder getUserAgentHolder(Context context) {
        return UserAgentHolder.getInstance(context);
    }

    @Override
    public void run() {
        super.run();

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) buildTrackingUrl().openConnection();
            // Redirects are not followed, so only the first response is requested.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            // Ten-second limits on both connecting and reading bound how long this thread can
            // wait.
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", userAgentHolder.toString());
            connection.connect();
            // Opening and closing the input stream sends the request and waits for the response
            // without reading the body.
            connection.getInputStream().close();
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            if (connection != null) {
                // Released on every path, including failures.
                connection.disconnect();
            }
        }
    }

    URL buildTrackingUrl() throws MalformedURLException {
        // The id fills the %s path segment exactly as given, without encoding.
        String url = String.format("http://redirect.example/smartphone/app/android/market/smarttool/lib/%s/RV=1/RU=aHR0cDovL2kueWltZy5qcC9pL3NwYWNlLmdpZg--", trackingId);
        return new URL(url);
    }
}
