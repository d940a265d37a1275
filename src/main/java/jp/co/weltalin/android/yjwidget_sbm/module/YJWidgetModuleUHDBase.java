/*
 * Base for badge modules that poll a notifications API using a bearer token and show the returned
 * count. startRequest, loggedIn and moduleClicked refresh the Authorization header and call
 * doRequest, which hands the request to the listener and, for immediate requests, arms a 30-second
 * timeout. The listener then calls processResponse, which parses the count from the XML, stores
 * the cache and asks for a widget update. getRemoteView picks a layout from the shared flags and
 * mCount. Setting mRemoteView to null is the signal to rebuild. Subclasses supply getNavigateUrl
 * and getRdFunction.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetSetupGuideActivity;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager;

/**
 * UHD.
 */
public abstract class YJWidgetModuleUHDBase extends YJWidgetModuleBase {

    /** タイムアウト：30秒. */
    private static final long UHD_API_TIMEOUT = 30 * 1000L;

    /**
     * This cache group name is used for requests, for cache writes and deletes, and in
     * hasCacheGroup to match incoming responses.
     */
    private static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_UHD";

    private static final String URL_NOTIFICATIONS = "https://yun.api.example/Yun/V1/getNotifications?output=xml";

    /** 認証ヘッダ. */
    private static final String HEADER_AUTH        = "Authorization";
    /** 認証ヘッダのタイプ(Bearer). */
    private static final String PREFIX_AUTH        = "Bearer ";

    /** YConnectマネージャー. */
    private YConnectManager mYConnectManager;

    /** リクエストヘッダーマップ. */
    protected HashMap mRequestHeaders = new HashMap();

    /** リクエスト失敗フラグ. */
    protected boolean mIsRequestFail = false;

    /** 待給フラグ. */
    protected boolean mIsWaiting = false;

    /** 期限切れフラグ. */
    protected boolean mIsExpired = false;

    /** クレデンシャルの更新を行っているか. */
    protected boolean mIsUpdateCredential = false;

    /** 取得データ数. */
    protected int mCount = -1;

    /** 属性取得 カウントノード名. */
    protected String mCountNodeName = null;

    public YJWidgetModuleUHDBase(Context context, Class<?> intentService) {
        super(context, intentService);
        mYConnectManager = new YConnectManager(context);
        // Every subclass sends to this notifications URL, because doRequest always passes
        // mRequestUrl.
        mRequestUrl = URL_NOTIFICATIONS;
    }

    @Override
    public void uninitialize() {
        // タイムアウト検知の削除
        mListener.stopRunnable(mStopRequest);
        // フラグをクリア
        mIsRequesting = false;
        mIsRequestFail = false;
        mIsUpdateCredential = false;
        // An mCount of -1 marks "no data". getRemoteView and processResponse both test for it.
        mCount = -1;

        // 親クラスの終了処理を呼び出す
        super.uninitialize();
    }

    @Override
    public RemoteViews getRemoteView() {
        // A cached view only has its title color refreshed. Any state change that needs a
        // different layout must first set mRemoteView to null, as processResponse, doRequest and
        // the login hooks do.
        int fontColor = getFontColor();
        if (mRemoteView != null) {
            mRemoteView.setTextColor(R.id.btn_widget_title, fontColor);
            return mRemoteView;
        }

        YJWidgetPreferenceManager prefManager = new YJWidgetPreferenceManager(mContext);
        // The branch order sets priority: a pending login-update preference comes first, then
        // logged out, then requesting, then failure or expiry, then a count or waiting badge. The
        // settings fallback applies when nothing has been fetched.
        if (prefManager.getPreferenceYconnectLoginUpdate()) {
            // YJアカウント連携状態の更新
            setLoginUpdateView(getReloadLayout());
        } else {
            // 未ログイン
            if (!mYConnectManager.isLogin()) {
                // 未ログインステータスのウィジェット生成
                createRemoteView(getReloadLayout());
                // ボタンセットアップ
                mRemoteView.setImageViewResource(2131624106, getModuleImageResource());
                // Taps while logged out open settings through createSettingsPendingIntent(3). The
                // no-data fallback below passes the same argument.
                mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg,
                        createSettingsPendingIntent(3));
            } else {
                if (mIsRequesting) {
                    // ローディングステータスのウィジェット生成
                    createRemoteView(getRequestingLayout());
                    mRemoteView.setTextViewText(R.id.btn_widget_title, getModuleName());
                } else if (mIsRequestFail || mIsExpired) {
                    // リトライボタンを表示する
                    createRemoteView(getReloadLayout());
                    // ボタンセットアップ
                    mRemoteView.setImageViewResource(2131624106, getModuleImageResource());
                    mRemoteView.setTextViewText(R.id.btn_widget_title, mContext.getString(2131165489));

                    mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg, createReloadPendingIntent());
                } else if ((mCount != -1) || mIsWaiting) {
                    // Badge text is chosen as follows. An mCount of 0 or less shows "0" on the
                    // white badge. A count from 1 to 99 shows the number on the red badge, so 42
                    // gives "42". A count of 100 or more shows "99+" on red. While waiting, the
                    // badge shows "---" on white whatever mCount holds.
                    String strCount = null;
                    if (!mIsWaiting) {
                        // データ取得済み
                        if (mCount < 1) {
                            strCount = "0";
                            // 白バッチウィジェット生成
                            createRemoteView(getWhiteBadgeLayout());
                        } else if (mCount < 100) {
                            strCount = String.valueOf(mCount);
                            // 赤バッチウィジェット生成
                            createRemoteView(getRedBadgeLayout());
                        } else {
                            strCount = "99+";
                            // 赤バッチウィジェット生成
                            createRemoteView(getRedBadgeLayout());
                        }
                    } else {
                        strCount = "---";
                        // 白バッチウィジェット生成
                        createRemoteView(getWhiteBadgeLayout());
                    }
                    // テキストを設定
                    mRemoteView.setTextViewText(R.id.btn_widget_count, strCount);
                    // ボタンセットアップ
                    mRemoteView.setImageViewResource(2131624106, getModuleImageResource());
                    mRemoteView.setTextViewText(R.id.btn_widget_title, getModuleName());
                    // アプリ遷移設定
                    mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg,
                            createBrowseablePendingIntent(getNavigateUrl(), getRdFunction()));
                } else {
                    // 未取得の場合は設定画面への遷移を設定する
                    createRemoteView(getReloadLayout());
                    // ボタンセットアップ
                    mRemoteView.setImageViewResource(2131624106, getModuleImageResource());
                    mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg,
                            createSettingsPendingIntent(3));
                }
            }
        }

        // RemoteViewにテキストカラーを設定する
        mRemoteView.setTextColor(R.id.btn_widget_title, fontColor);
        return mRemoteView;
    }

    /******************************************************************************
     * YJアカウントレイアウトのセルフアップデートを行う
     ******************************************************************************/
    private void setLoginUpdateView(int layoutResId) {
        // ウィジェットを生成する
        createRemoteView(layoutResId);
        // ボタンセットアップ
        mRemoteView.setImageViewResource(2131624106, getModuleImageResource());
        mRemoteView.setTextViewText(R.id.btn_widget_title, mContext.getString(2131165489));

        // A tap opens the setup guide with activity_name set to the login-update screen. CLEAR_TOP
        // brings an existing instance forward instead of stacking another. The slot-based request
        // code keeps this PendingIntent separate for each module.
        Context context = mContext.getApplicationContext();
        final Intent intent = new Intent(context, YJWidgetSetupGuideActivity.class);
        intent.setAction("jp.co.weltalin.android.yjwidget.ACTION_START_ACTIVITY");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // アプリ起動引数を設定する
        intent.putExtra("activity_name", "yconnect_login_update");

        // PendingIntentを設定する
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                mBaseRequestCode + mIndex, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg, pendingIntent);
    }

    @Override
    public void startRequest(boolean isNeedUpdate) {
        // The request runs when no update is needed or the user is logged in. A logged-out caller
        // asking for an update is ignored.
        if (!isNeedUpdate || mYConnectManager.isLogin()) {
            final String newAuthHeader = getAuthHeader();
            final String oldAuthHeader = (String)mRequestHeaders.get(HEADER_AUTH);
            // On the first call no header is stored, so the comparison fails. A changed header
            // discards the count and cache and then refetches at once. An unchanged header
            // refetches only after the cache has expired.
            if (!TextUtils.equals(newAuthHeader, oldAuthHeader)) {
                // リクエストヘッダの更新
                mCount = -1;
                deleteResponseCache();
                mRequestHeaders.put(HEADER_AUTH, newAuthHeader);
                // デバイス操作開始時のリクエストを処理
                doRequest(0);
            } else {
                // HttpHeaderはlogged_in()でアップデートされているのでここでは行わない
                if (isCacheExpired()) {
                    doRequest(0);
                }
            }
        }
    }

    @Override
    public void stopRequest() {
        // Only a request in flight has its timeout and view cleared. The listener's stop for this
        // cache group is issued in every case.
        if (mIsRequesting) {
            mListener.stopRunnable(mStopRequest);
            // リクエスト中断
            mIsRequesting = false;
            mRemoteView = null;
        }
        mListener.stopRequest(MODULE_CACHE_NAME);
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status,
            int flags) {
        // Responses for other cache groups are ignored. After a failure is recorded, responses are
        // also ignored until doRequest or moduleClicked clears mIsRequestFail.
        if (hasCacheGroup(cacheGroup) && !mIsRequestFail) {
            // Status 4 only keeps the module marked as requesting. Every other status ends the
            // request and is handled below.
            if (4 == status) {
                mIsRequesting = true;
            } else {
                mIsRequesting = false;
                mIsRequestFail = false;
                mIsWaiting = false;
                mRemoteView = null;
                // 現在のデータを保存
                int oldCount = mCount;

                // 進捗タイムアウト検出Runnableの削除
                mListener.stopRunnable(mStopRequest);

                // トークンの更新処理：401 ヘッダの更新の後に1度だけリトライ
                if (responseCode == 401 && !mIsUpdateCredential) {
                    // The first 401 triggers one credential refresh and re-arms the timeout,
                    // keeping mIsRequesting true. A second 401 while mIsUpdateCredential is still
                    // set falls through to the failure path.
                    mIsRequesting = true;
                    mIsUpdateCredential = true;
                    // ログインバッチを呼び出す
                    mListener.updateCredential();
                    // タイムアウト時間をセット
                    mListener.startRunnable(mStopRequest, UHD_API_TIMEOUT);
                } else {
                    boolean result = false;
                    // Data is skipped only for a non-200 reply that arrives after a credential
                    // refresh. Parsing happens for status 2, or for status 3 when no count is held
                    // yet. Status 3 without parsing counts as success only while cache time
                    // remains.
                    if (responseCode == HttpURLConnection.HTTP_OK || !mIsUpdateCredential) {
                        // レスポンスデータチェック
                        if ((data != null) && ((2 == status)
                                || ((3 == status) && (mCount == -1)))) {
                            // レスポンスデータ解析
                            XmlParser parser = new XmlParser(new ByteArrayInputStream(data));
                            // The XML must contain /ResultSet/Result, and the count is the text of
                            // its mCountNodeName child. A missing value keeps the previous mCount
                            // and still counts as success. Text that is not a number makes
                            // Integer.parseInt throw NumberFormatException out of this method.
                            XmlElement eldocument = parser.query("/ResultSet/Result", true);
                            if (eldocument != null) {
                                // ルートのタグを取得
                                XmlElement elroot = eldocument.getChild("Result");
                                if (elroot != null) {
                                    // カウント数を取得
                                    String strCount = elroot.getValue(mCountNodeName);
                                    if (strCount != null) {
                                        // 通知数を更新
                                        mCount = Integer.parseInt(strCount);
                                    }
                                    // キャッシュの保存
                                    if (2 == status) {
                                        // Only status 2 replaces the stored cache with this body.
                                        // Both status 2 and status 3 refresh the cache time.
                                        deleteResponseCache();
                                        mListener.writeCache(url, MODULE_CACHE_NAME, data);
                                    }
                                    updateCacheTime();
                                    result = true;
                                }
                            }
                        } else if (3 == status) {
                            if (getRemainCacheTime() > 0) {
                                // キャッシュ経由の場合は期限内のデータのみ有効とする
                                result = true;
                            }
                        }
                    }
                    // The retry flag is cleared whatever the outcome, so a later 401 can trigger a
                    // new credential refresh.
                    mIsUpdateCredential = false;
                    if (!result) {
                        // 通知ウィンを破棄して、赤色バッチをタップできないようにする
                        mIsRequestFail = true;
                        // On failure the count and cache are dropped, so the next view shows the
                        // retry layout instead of an old badge.
                        mCount = -1;
                        deleteResponseCache();
                    } else {
                        if (oldCount != mCount) {
                            // TextViewに変更があるのでBadgeレイアウトの作り直し
                            mRemoteView = null;
                        }
                    }
                    // ウィジェット名の更新
                    mListener.updateAppWidget();
                }
            }
        }
    }

    @Override
    public void deleteResponseCache() {
        mListener.deleteCache(MODULE_CACHE_NAME);
        // Resetting mLastUpdate together with the stored data stops the timestamp from outliving
        // the cache it described.
        mLastUpdate = -1;
    }

    @Override
    public boolean hasCacheGroup(String requestId) {
        return MODULE_CACHE_NAME.equals(requestId);
    }

    /**
     * The value is in milliseconds: 6 × 60 × 1000 = 360000 for ECO_MODE_NORMAL and 960000
     * otherwise. doRequest sends it to the listener with each request.
     */
    @Override
    protected int getCacheExpire() {
        // エコモード(1)の場合は6分、それ以外は16分
        return mEcoMode == ECO_MODE_NORMAL ? 6 * 60 * 1000 : 16 * 60 * 1000;
    }

    @Override
    public boolean resume() {
        // While a request is in flight this returns false. A waiting module sends an immediate
        // request and returns whether the listener accepted it. An idle module with no cached view
        // returns true.
        boolean result = false;
        if (!mIsRequesting) {
            if (mIsWaiting) {
                result = doRequest(0);
            } else if (mRemoteView == null) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean loggedIn() {
        // This follows the header-change path of startRequest but also sets mRemoteView to null.
        // It returns true only when the token changed, and an unchanged token does nothing.
        boolean result = false;
        final String newAuthHeader = getAuthHeader();
        final String oldAuthHeader = (String)mRequestHeaders.get(HEADER_AUTH);
        if (!TextUtils.equals(newAuthHeader, oldAuthHeader)) {
            // リクエストヘッダの更新
            mCount = -1;
            deleteResponseCache();
            mRequestHeaders.put(HEADER_AUTH, newAuthHeader);
            doRequest(0);
            mRemoteView = null;
            result = true;
        }
        return result;
    }

    @Override
    public boolean loggedOut() {
        // Clears the request flags and count, deletes the cache, stops any request and drops the
        // Authorization header. The next startRequest or loggedIn therefore always sees a changed
        // header.
        mIsExpired = false;
        mIsRequesting = false;
        mIsUpdateCredential = false;
        mCount = -1;
        deleteResponseCache();
        stopRequest();
        mRequestHeaders.clear();
        mRemoteView = null;
        return true;
    }

    @Override
    public boolean moduleClicked() {
        // A tap sets waiting mode, which shows the "---" badge, and schedules a request 300000 ms
        // (five minutes) ahead. Because the delay is not zero, doRequest neither sets
        // mIsRequesting nor arms the timeout. While mIsWaiting stays set, resume sends an
        // immediate request.
        mIsWaiting = true;
        mCount = -1;
        deleteResponseCache();
        // 待給なので５分かけてリクエスト
        doRequest(5 * 60 * 1000);
        mIsRequestFail = false;
        mRemoteView = null;
        mListener.updateAppWidget();
        return true;
    }

    @Override
    public void checkCacheExpire() {
        // An expired cache is handled like a failed request, so the view rebuilds with the retry
        // button instead of an out-of-date count.
        if (isCacheExpired()) {
            // 通知ウィンを破棄して、赤色バッチをタップできないようにする
            mIsRequestFail = true;
            mCount = -1;
            deleteResponseCache();
            mRemoteView = null;
        }
    }

    /**
     * リクエストを実行する.
     *
     * @param delay ディレイ
     * @return true：成功、false：失敗
     */
    private boolean doRequest(int delay) {
        // デバイスからのリクエストの場合は機能を実行していた場合のみ
        boolean isReturn = false;
        // An immediate request is skipped, and reported as successful, when one is already marked
        // running. The exception is while mIsUpdateCredential is set: then the request is sent
        // anyway.
        if ((delay == 0) && mIsRequesting && !mIsUpdateCredential) {
            isReturn = true;
        } else {
            // 即時実行プロセスを要求する
            isReturn = mListener.startRequest(mIndex, mRequestUrl,
                    mRequestHeaders, MODULE_CACHE_NAME,
                    getCacheExpire(), delay, 4);
            // Only an accepted immediate request switches the module into the requesting state,
            // forces a redraw and restarts the 30-second timeout. Delayed requests leave the state
            // unchanged.
            if (isReturn && (delay == 0)) {
                // リクエストに成功した場合には
                // RemoteViewの内容をOverWrapする
                mListener.stopRunnable(mStopRequest);
                mIsRequestFail = false;
                mIsRequesting = true;
                mRemoteView = null;
                // セルの更新なので直接通知する
                mListener.updateAppWidget();
                // タイムアウト時間をセット
                mListener.startRunnable(mStopRequest, UHD_API_TIMEOUT);
            }
        }
        return isReturn;
    }

    private String getAuthHeader() {
        // The header is "Bearer " followed by the stored access token. startRequest and loggedIn
        // compare this text exactly to detect a token change.
        String token = YConnectManager.getAccessToken(mContext);
        return PREFIX_AUTH + token;
    }

    /**
     * A timeout task built on this module. doRequest and the 401 path schedule it for 30 seconds.
     * Responses with any status other than 4, stopRequest during a request, and uninitialize
     * cancel it.
     */
    Runnable mStopRequest = new UHDBaseStopTask(this);

    /**
     * UHDのウィジェットボタンを押下した際のナビゲートURL.
     *
     * @return ナビゲートURL
     */
    protected abstract String getNavigateUrl();

    /**
     * UHDのウィジェットボタンを押下した際のRd function.
     *
     * @return Rd function
     */
    protected abstract String getRdFunction();
}
