/*
 * Sends one GET to a fixed URL with the caller's header map, using 30 s connect and read timeouts.
 * execute blocks until the status line arrives, and only then are getResponseCode and
 * getInputStream meaningful.
 */
package jp.co.weltalin.android.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * A GET that carries its caller's headers, the Authorization header among them.
 */
public class AuthorizedRequest {
    private final String url;
    /**
     * Raw map; each key and value goes through String.valueOf, so a null entry is sent as the text
     * "null".
     */
    private final Map headers;
    private HttpURLConnection connection;
    /**
     * Stays 0 until execute has read a status code.
     */
    private int responseCode = 0;

    public AuthorizedRequest(final Context context, final String url, final Map headers) {
        this.url = url;
        this.headers = headers;
    }

    public void execute() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (headers != null) {
            for (final Iterator i = headers.entrySet().iterator(); i.hasNext();) {
                final Map.Entry entry = (Map.Entry) i.next();
                connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // Opens the connection and waits for the response status.
        responseCode = connection.getResponseCode();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }
}
