/*
 * Logs the user out by loading the logout URL in an off-screen WebView while polling LoginService
 * every 2 seconds. A result can come from YLogoutWebViewClient's callbacks or from the poll.
 * mIsLogoutTimeout, set once polling concludes or finish runs, makes later client callbacks do
 * nothing. Success stops polling and loading, closes the progress dialog and calls the listener.
 * Failure does the same cleanup but shows an alert whose OK listener gets the request code.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.weltalin.android.common.login.LoginService;
import jp.co.weltalin.android.common.login.LogoutUrlProvider;
import jp.co.weltalin.android.yjwidget_sbm.R;

public class YLogoutManager implements Handler.Callback, YLogoutWebViewClient.YLogoutWebViewClientListener {

    private static final int CHECK_LOGOUT_POLLING_ID = 0;
    /**
     * arg1 counts polls from 0, and polling continues while arg1 is at most 7; the ninth check,
     * with arg1 8, still logged in, fails.
     */
    private static final int CHECK_LOGOUT_POLLING_RETRY = 7;
    /**
     * Delay before each poll, giving nine polls, about 18 seconds, before failure.
     */
    private static final long CHECK_LOGOUT_POLLING_TIME = 2000;

    private Activity mActivity = null;
    private WebView mWebView = null;
    protected ProgressDialog mProgDialog = null;
    protected LoginService mLoginService = null;
    YLogoutManagerListener mListener = null;
    private int mRequestCode = 0;
    /**
     * True means client callbacks are ignored; set by finish and whenever polling concludes.
     */
    private boolean mIsLogoutTimeout = false;
    private Handler mHandler = null;

    /**
     * ログアウトすべてのレスポンスをCallbackするListener
     */
    public interface YLogoutManagerListener {
        /**
         * ログアウトに成功しました。
         */
        void onLogoutSucceed(int requestCode);

        /**
         * ログアウトに失敗しました
         */
        void onLogoutFailed(int requestCode);
    }

    public YLogoutManager(Activity activity, YLogoutManagerListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mHandler = new Handler(this);
    }

    @SuppressLint("NewApi")
    public void doLogout(int requestCode, int messageId, LoginService loginService) {
        mRequestCode = requestCode;
        mLoginService = loginService;

        YLogoutWebViewClient client = new YLogoutWebViewClient();
        client.setLoginServiceParam(this, loginService, requestCode);

        /* webview初期化 */
        finish();
        // finish above tears down any earlier WebView and dialog and sets mIsLogoutTimeout, which
        // is reset before polling starts.
        createProgressDialog(messageId);
        mWebView = new WebView(mActivity.getApplicationContext());

        // No cache or storage, so the logout page is loaded fresh.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setGeolocationEnabled(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);

        // 危険性のある設定
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The client is set before loadUrl so the logout page's events reach it.
        mWebView.setWebViewClient(client);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            // Removes the interface of that name on API levels 11 through 16 only.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        mWebView.loadUrl(LogoutUrlProvider.getLogoutUrl(mActivity.getApplicationContext()));

        // ログアウト状態のポーリング開始
        mIsLogoutTimeout = false;
        // First poll after 2 seconds, with arg1 0.
        Message timerMsg = mHandler.obtainMessage(CHECK_LOGOUT_POLLING_ID, 0, 0);
        mHandler.sendMessageDelayed(timerMsg, CHECK_LOGOUT_POLLING_TIME);
    }

    public void finish() {
        // timer処理をとめる
        mIsLogoutTimeout = true;
        mHandler.removeMessages(CHECK_LOGOUT_POLLING_ID);

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        dismissProgressDialog();
    }

    public void createProgressDialog(int messageId) {
        // Builds a dialog only when none is held; it is not cancelable, so only this class closes
        // it.
        if (mProgDialog == null) {
            mProgDialog = new ProgressDialog(mActivity);
            mProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgDialog.setMessage(mActivity.getString(messageId));
            mProgDialog.setCancelable(false);
            mProgDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgDialog != null) {
            // A dialog that is held but no longer showing keeps its reference, so
            // createProgressDialog will not show a new one.
            if (mProgDialog.isShowing()) {
                mProgDialog.dismiss();
                mProgDialog = null;
            }
        }
    }

    protected void logoutSuccess(int requestCode) {
        // Removes the pending poll so a late check cannot also report a result.
        mHandler.removeMessages(CHECK_LOGOUT_POLLING_ID);
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        dismissProgressDialog();
        if (mListener != null) {
            mListener.onLogoutSucceed(requestCode);
        }
    }

    protected void logoutFailed(int requestCode) {
        // timer処理をとめる
        mHandler.removeMessages(CHECK_LOGOUT_POLLING_ID);
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        dismissProgressDialog();

        // logoutに失敗しました[OK]
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        alert.setMessage(R.string.dlg_logout_failed_message);

        // The OK button's listener receives the request code.
        alert.setPositiveButton("OK", new LogoutFailedClickListener(this, requestCode));

        alert.show();
    }

    @Override
    public void onLogoutSucceed(int requestCode) {
        // タイムアウトしてなければロジック続行
        if (!mIsLogoutTimeout) {
            logoutSuccess(requestCode);
        }
    }

    @Override
    public void onLogoutFailed(int requestCode) {
        // タイムアウトしてなければロジック続行
        if (!mIsLogoutTimeout) {
            logoutFailed(requestCode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with no LoginService are ignored; returning false lets Handler run its own
        // handleMessage as well.
        if (mLoginService != null) {
            switch (msg.what) {
            case CHECK_LOGOUT_POLLING_ID:
                // When the user is logged out, the flag is set first so the client's callbacks are
                // ignored; cookies are then synced and the login cleared, as the client does on
                // success.
                if (!mLoginService.isLoggedIn()) {
                    // 必ず、timer処理をとめる
                    mIsLogoutTimeout = true;
                    CookieSyncManager.getInstance().sync();
                    mLoginService.clearLogin();
                    logoutSuccess(mRequestCode);
                } else if (msg.arg1 <= CHECK_LOGOUT_POLLING_RETRY) {
                    // Still logged in: schedule the next poll with arg1 increased by one.
                    Message timerMsg = mHandler.obtainMessage(CHECK_LOGOUT_POLLING_ID, msg.arg1 + 1, 0);
                    mHandler.sendMessageDelayed(timerMsg, CHECK_LOGOUT_POLLING_TIME);
                } else {
                    // 必ず、timer処理をとめる
                    mIsLogoutTimeout = true;
                    logoutFailed(mRequestCode);
                }
                break;
            default:
                break;
            }
        }
        return false;
    }
}
