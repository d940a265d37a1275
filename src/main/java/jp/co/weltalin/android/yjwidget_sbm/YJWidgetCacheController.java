/*
 * Performs HTTP GETs backed by a file cache held in WidgetRequest and reports every outcome to one
 * listener through onCacheComplete. request serves cached data through CacheLoadTask when it is
 * usable; otherwise it announces the start, fetches with 30-second timeouts, optionally caches the
 * body, and reports success or failure. The connection in flight is kept in mConnection so that
 * cancelDownloadAll can cut it from another thread. finish also quits both HandlerThreads, after
 * which mSyncHandler no longer runs posted work.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.ycommonwidget.WidgetRequest;
import jp.co.weltalin.android.ycommonwidget.yolp.StreamUtils;

/**
 * HTTPのGETをキャッシュ付きで行い、結果をリスナーに知らせるクラス
 */
public class YJWidgetCacheController {

    /** 通信のタイムアウト(ミリ秒) */
    private static final int TIMEOUT = 30000;

    /**
     * Stores the application context, so the controller holds no activity.
     */
    protected Context mContext;
    /** リクエストを受け付けるスレッド */
    protected HandlerThread mHandlerThread;
    /** 通信とキャッシュの読み込みを行うスレッド */
    private HandlerThread mSyncThread;
    /**
     * This handler runs on mSyncThread, and cancelDownloadAll empties its queue.
     */
    protected Handler mSyncHandler;
    protected YJWidgetCacheControllerListener mListener;
    /** キャッシュ(URLとキャッシュグループごとのファイル) */
    protected WidgetRequest mCache;
    /** 通信中の接続 */
    private volatile HttpURLConnection mConnection;

    public YJWidgetCacheController(Context context) {
        mContext = context.getApplicationContext();
        mCache = new WidgetRequest(mContext);
        // Both threads start here and run until finish quits them.
        mHandlerThread = new HandlerThread("YJWidgetCacheController");
        mHandlerThread.start();
        mSyncThread = new HandlerThread("YJWidgetCacheControllerSync");
        mSyncThread.start();
        mSyncHandler = new Handler(mSyncThread.getLooper());
    }

    public void setOnCacheListener(YJWidgetCacheControllerListener listener) {
        mListener = listener;
    }

    /**
     * mSyncHandlerのスレッドで呼ぶ。overTimeミリ秒以内に書いたキャッシュがあればそれを返す(ステータス3)。
     * オフライン(flags 2)のときは古くてもキャッシュを返し、なければ失敗(1)。
     * それ以外は通信開始(4)を知らせてGETし、成功なら取得データ(2)、失敗なら(1)。
     * overTimeが正なら取得データをキャッシュに書く。
     */
    void request(String url, String cacheGroup, Map<String, String> headers, int overTime, int flags) {
        // The 2 bit of flags means offline: a cache entry of any age is accepted, and no
        // connection is opened.
        final boolean offline = (flags & 2) != 0;
        // A cache entry is used when offline, or when overTime is positive and isExpired says the
        // entry is still within overTime. With overTime 0, an online request therefore always goes
        // to the network.
        if (mCache.exists(url, cacheGroup)
                && (offline || (0 < overTime && !mCache.isExpired(url, cacheGroup, overTime)))) {
            // CacheLoadTask runs synchronously on this thread, and request returns without calling
            // notifyResult itself.
            new CacheLoadTask(this, url, cacheGroup, overTime).run();
            return;
        }
        if (offline) {
            // Offline with no cache entry is reported as failure (status 1) with code 0 and no
            // data.
            notifyResult(0, url, cacheGroup, flags, null, 1);
            return;
        }
        // Status 4 goes out before connecting, so for a fetch the listener always gets two calls:
        // this one, then status 1 or 2.
        notifyResult(0, url, cacheGroup, flags, null, 4);

        int code = 0;
        byte[] body = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connection is published before any blocking call, so cancelDownloadAll on
            // another thread can disconnect it; the volatile field makes the write visible there.
            mConnection = connection;
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A non-200 code leaves body null, so a 304 or 404 is reported as failure carrying
            // that code.
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                body = StreamUtils.readBytes(connection.getInputStream());
            }
        } catch (IOException e) {
            // An IOException, including one caused by cancelDownloadAll's disconnect, leaves body
            // null. The request then reports failure with whatever code was read: a drop while
            // reading a 200 body gives status 1 with code 200.
            e.printStackTrace();
        } finally {
            // The field is cleared before the disconnect, so a later cancel does not act on a
            // finished connection.
            mConnection = null;
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (body == null) {
            notifyResult(code, url, cacheGroup, flags, null, 1);
        } else {
            // With overTime 0 or below, the body is delivered but not cached.
            if (0 < overTime) {
                writeCache(url, cacheGroup, body);
            }
            notifyResult(code, url, cacheGroup, flags, body, 2);
        }
    }

    private void notifyResult(int code, String url, String cacheGroup, int flags, byte[] body, int status) {
        // A local copy, so a concurrent setOnCacheListener(null) cannot clear the listener between
        // the null check and the call.
        final YJWidgetCacheControllerListener listener = mListener;
        if (listener != null) {
            // The listener always gets a list: empty when there is no body, and one element
            // otherwise.
            List<byte[]> list = new ArrayList<byte[]>();
            if (body != null) {
                list.add(body);
            }
            listener.onCacheComplete(code, url, cacheGroup, flags, list, status);
        }
    }

    public void writeCache(String url, String cacheGroup, byte[] data) {
        mCache.write(url, cacheGroup, data);
    }

    /**
     * キャッシュグループのキャッシュをすべて消す
     */
    public void deleteCache(String cacheGroup) {
        // A null group would name the whole cache directory.
        if (cacheGroup != null) {
            mCache.clearCache(cacheGroup);
        }
    }

    /**
     * 待っている通信を取り消し、通信中の接続を切る
     */
    public void cancelDownloadAll() {
        // Drops every queued message and callback on the sync thread; a request that is already
        // running is stopped only by the disconnect below.
        mSyncHandler.removeCallbacksAndMessages(null);
        final HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * 通信を取り消し、スレッドを終える
     */
    public void finish() {
        // Cancelling first unblocks a running fetch through the disconnect; quit then discards
        // what is still queued, and work already running finishes its current message.
        cancelDownloadAll();
        mHandlerThread.quit();
        mSyncThread.quit();
    }
}
