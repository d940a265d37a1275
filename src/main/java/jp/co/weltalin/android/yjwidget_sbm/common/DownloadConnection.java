/*
 * Fetches one URL as an InputStream for a YDownloader. Requests with no Authorization header go
 * through a plain HttpURLConnection, and requests with one go through an AuthorizedRequest. Both
 * routes store the HTTP status for getResponseCode, record the content length on the downloader's
 * current item and call its onConnected, and return null for a body that reaches the manager's
 * maximum download size. On the plain route, a status of -1 or a missing stream puts the URL on
 * the shared static retry list and queues it again through the manager. cancel disconnects the
 * plain connection on a separate thread.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import jp.co.weltalin.android.common.AuthorizedRequest;

class DownloadConnection {
    /**
     * Set only by the plain route and kept after download returns; cancel and DisconnectTask act
     * on it.
     */
    HttpURLConnection connection;
    /**
     * True while download is running; download clears it on both routes, and cancel also clears
     * it.
     */
    boolean inProgress;
    private AuthorizedRequest request;
    /**
     * Reset to 0 at the start of each download, so it stays 0 if the call fails before a status is
     * read.
     */
    private int responseCode;
    final YDownloader downloader;

    DownloadConnection(YDownloader downloader) {
        this.downloader = downloader;
        responseCode = 0;
        inProgress = false;
    }

    /**
     * @param url 取得URL
     * @param properties リクエストの設定情報
     */
    public InputStream download(
            final String url,
            final Map properties,
            final boolean isUseCache) {

        // Stays null for a null url, a failed request, a non-200 status or an oversized body; the
        // caller tells these cases apart through getResponseCode.
        InputStream is = null;
        if (url != null) {
            this.responseCode = 0;
            this.inProgress = true;

            // Properties without an Authorization header take the plain route; properties with one
            // take the AuthorizedRequest branch below.
            if (!this.hasAuthorization(url, properties)) {
                boolean isError = false;
                try {
                    this.connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts come from the downloader's fields, in milliseconds as
                    // HttpURLConnection expects.
                    this.connection.setConnectTimeout(this.downloader._connectTimeout);
                    this.connection.setReadTimeout(this.downloader._readTimeout);
                    if (properties != null) {
                        // Each map entry becomes a request header; a non-String key or value
                        // throws ClassCastException, which the catch below absorbs, and null is
                        // returned.
                        for (final Iterator<Map.Entry<String, String>> i = properties.entrySet().iterator(); i.hasNext();) {
                            final Map.Entry<String, String> entry = i.next();
                            this.connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }

                    this.connection.connect();
                    this.responseCode = this.connection.getResponseCode();

                    if (this.responseCode == HttpURLConnection.HTTP_OK) {
                        // getContentLength returns -1 when the server sends no length, and -1 is
                        // below any positive limit, so such a body is accepted.
                        final int contentLength = this.connection.getContentLength();
                        if (this.downloader._item != null) {
                            this.downloader._item._contentLength = contentLength;
                            if (this.downloader._item.getListener() != null) {
                                this.downloader._item.getListener().onConnected(this.downloader._item);
                            }
                        }

                        // Example: with a limit of 1,000,000, a length of 999,999 opens the
                        // stream, while 1,000,000 leaves is null, so the connection is closed
                        // below and null is returned with status 200 and no retry.
                        if (contentLength < this.downloader._man.getMaxDownloadSize()) {
                            is = this.connection.getInputStream();
                            if (is == null) {
                                isError = true;
                            }
                        }

                    } else {
                        // HttpURLConnection reports -1 when the response is not valid HTTP; unlike
                        // other non-200 statuses, this case is marked for retry.
                        if (this.responseCode == -1) {
                            isError = true;
                        }
                    }
                } catch (final IOException ex) {
                    // The exception is printed and isError keeps its value, so the result is null,
                    // and the retry below runs only if isError was already set.
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                this.inProgress = false;
                // With no stream there is nothing for the caller to read, so the connection is
                // released here; with a stream, the connection stays open for the caller.
                if (is == null && this.connection != null) {
                    this.connection.disconnect();
                }

                // タイムアウトなどが発生し、取得できなかった場合はリトライリストに登録。
                if (isError && is == null
                        && !YDownloader.sRetryList.contains(url)) {
                    // Clearing once more than 10 URLs are listed keeps the list at no more than 11
                    // entries, and lets earlier URLs be retried again.
                    if (YDownloader.sRetryList.size() > 10) {
                        YDownloader.sRetryList.clear();
                    }

                    // The URL is added before requestDownload, so a second failure of the same URL
                    // is not queued while it is still listed; each URL is retried once per
                    // clearing.
                    YDownloader.sRetryList.add(url);
                    if (this.downloader._item != null) {
                        // The retry uses the item's context, request property and optional object,
                        // not the properties passed to this call.
                        this.downloader._man.requestDownload(
                                this.downloader._item.getContext(),
                                url,
                                this.downloader._item.getRequestProperty(),
                                this.downloader._item.getOptionalObj()
                        );
                    }
                }

            } else {
                try {
                    InputStream result = null;
                    // With no current item, this route sends nothing and returns null, with
                    // responseCode left at 0.
                    if (this.downloader._item != null) {
                        this.request = new AuthorizedRequest(
                                this.downloader._item.getContext().getApplicationContext(),
                                url,
                                properties
                        );
                        this.request.execute();
                        this.responseCode = this.request.getResponseCode();
                        if (this.responseCode == HttpURLConnection.HTTP_OK) {
                            result = this.request.getInputStream();
                            // available() counts only the bytes readable without blocking, so the
                            // recorded length can be smaller than the real body.
                            this.downloader._item._contentLength = result.available();
                            if (this.downloader._item.getListener() != null) {
                                this.downloader._item.getListener().onConnected(this.downloader._item);
                            }
                            // Same limit as the plain route: a length equal to or above the limit
                            // closes the stream and returns null.
                            if (this.downloader._item._contentLength >= this.downloader._man.getMaxDownloadSize()) {
                                result.close();
                                result = null;
                            }
                        }
                    }
                    is = result;
                } catch (final IOException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // This route sets neither the retry list nor connection.
                this.inProgress = false;
            }
        }

        return is;
    }

    public void cancel() {
        this.inProgress = false;
        if (this.connection != null) {
            // disconnect runs on its own thread, so the caller does not wait for it.
            Thread task = new Thread(new DisconnectTask(this));
            task.setPriority(Thread.NORM_PRIORITY);
            task.start();
        }
    }

    public int getResponseCode() {
        // 0 until a status is read in the current download; -1 when the response was not valid
        // HTTP.
        return this.responseCode;
    }

    /**
     * リクエスト設定にAuthorizationヘッダがあるかチェックする。
     * @param url 取得URL
     * @param properties リクエストの設定情報
     * @return true:Authorizationヘッダがある。 false:その他
     */
    private boolean hasAuthorization(final String url, final Map properties) {
        // Only the exact keys "Authorization" and "authorization" count; "AUTHORIZATION" or a null
        // map takes the plain route.
        return properties != null
                && (properties.containsKey("Authorization") || properties.containsKey("authorization"));
    }
}
