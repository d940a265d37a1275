/*
 * Fetches search-as-you-type suggestions over HTTP and keeps one client object per app ID in a
 * shared static map. Callers get an instance through getInstance, must call createClient before
 * getSuggestions, and call shutdownClient to release the pooled connections. SearchController
 * makes these calls as assist is switched on or off. getSuggestions blocks on the network, so it
 * runs on a worker thread, and it turns each failure into an empty list instead of throwing.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.net.Uri;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class AssistSearchClient {

    private static final Uri ASSIST_SEARCH_URI = Uri.parse("https://assist.search.yahooapis.jp/AssistSearchService/V1/webassistSearch");

    /**
     * Maps each app ID string to its single client and is guarded by the synchronized getInstance.
     */
    private static final HashMap instances = new HashMap();

    private DefaultHttpClient httpClient;
    private SchemeRegistry schemeRegistry;
    private HttpParams httpParams;

    private String appId;

    /**
     * Only prepares the scheme registry and parameters; createClient later builds the HTTP client
     * from these two objects. The timeouts are 1000 ms to connect and 5000 ms for each socket
     * read.
     */
    private AssistSearchClient(String appId) {
        this.schemeRegistry = new SchemeRegistry();
        this.httpParams = new BasicHttpParams();

        this.appId = appId;
        this.schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        this.schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        HttpProtocolParams.setVersion(this.httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(this.httpParams, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(this.httpParams, 1000);
        HttpConnectionParams.setSoTimeout(this.httpParams, 5000);
    }

    /**
     * Creates and caches a client per app ID on first use, so repeated calls with the same ID
     * return the same object.
     */
    public synchronized static AssistSearchClient getInstance(String appId) {
        if (!instances.containsKey(appId)) {
            instances.put(appId, new AssistSearchClient(appId));
        }
        return (AssistSearchClient) instances.get(appId);
    }

    /**
     * Returns an empty list when there is no active network, the request throws, the status is not
     * 200, or the body is empty or not the expected JSON. The body is read as an array whose
     * element at index 1 is the suggestion array, so a body of ["ab",["abc","abd"]] yields [abc,
     * abd].
     */
    public ArrayList getSuggestions(Context context, String query) {
        ArrayList suggestions = new ArrayList();
        if (SearchBrowserLauncher.isNetworkConnected(context)) {
            Uri.Builder builder = ASSIST_SEARCH_URI.buildUpon();
            builder.appendQueryParameter("appid", appId);
            builder.appendQueryParameter("p", query);

            HttpGet httpGet = new HttpGet(builder.build().toString());
            String response;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    response = EntityUtils.toString(httpResponse.getEntity());
                } else {
                    // Aborting releases the connection without reading the body.
                    httpGet.abort();
                    return suggestions;
                }
            } catch (Exception e) {
                return suggestions;
            }
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONArray parent = new JSONArray(response);
                    // A parse error partway through leaves the strings already added in the list.
                    JSONArray sugs = parent.getJSONArray(1);
                    for (int i = 0; i < sugs.length(); i++) {
                        String sug = sugs.getString(i);
                        suggestions.add(sug);
                    }
                } catch (Exception e) {
                }
            }
        }

        return suggestions;
    }

    /**
     * Replaces any earlier client; the thread-safe connection manager lets concurrent worker
     * threads share it.
     */
    public synchronized void createClient() {
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
    }

    public synchronized void shutdownClient() {
        if (httpClient != null) {
            try {
                // The catch covers the platform's NetworkOnMainThreadException when shutdown runs
                // on the main thread; it is only logged.
                httpClient.getConnectionManager().shutdown();
            } catch (NetworkOnMainThreadException no) {
                no.printStackTrace();
            }
        }
    }
}
