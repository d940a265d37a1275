/*
 * Shows a WebView loaded with an authorization URI from YConnectManager while a non-cancelable
 * spinner dialog waits. A background HandlerThread backs mWaitHandler. When a result for request
 * 200 arrives, LoginPollRunnable is posted there and keeps polling until the user is logged in,
 * then dismisses the dialog and finishes this activity. onDestroy quits that thread's looper,
 * which discards any queued poll.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;

public class LoginUpdateActivity extends Activity {
    private static final int REQUEST_LOGIN = 200;
    protected YJWidgetPreferenceManager mPreferenceManager;
    ProgressDialog mWaitDialog;
    Handler mWaitHandler;
    String mWidgetType;
    /**
     * Built with this activity so the poll can reach mWaitHandler, mWaitDialog and
     * mYConnectManager; onCreate assigns those before onActivityResult can post it.
     */
    Runnable mWaitLogin = new LoginPollRunnable(this);
    YConnectManager mYConnectManager;

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weblogin);

        Intent intent = getIntent();
        mWidgetType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

        mWaitDialog = new ProgressDialog(this);
        mWaitDialog.setMessage(getString(R.string.dialog_wait_login));
        mWaitDialog.setIndeterminate(false);
        mWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mWaitDialog.setProgress(0);
        // Not cancelable, so the user cannot dismiss the spinner; only the poll's dismiss() closes
        // it.
        mWaitDialog.setCancelable(false);

        HandlerThread waitHandlerThread = new HandlerThread(getClass().getSimpleName() + "Thread");
        waitHandlerThread.start();

        mWaitHandler = new Handler(waitHandlerThread.getLooper());

        mPreferenceManager = new YJWidgetPreferenceManager(getApplicationContext());

        WebView webview = (WebView) findViewById(R.id.activity_weblogin_webview);

        webview.setWebViewClient(new AppLoginWebViewClient(this));

        WebSettings webSeting = webview.getSettings();
        webSeting.setLoadsImagesAutomatically(false);
        webSeting.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        mYConnectManager = new YConnectManager(getApplicationContext());

        // The prompt "none" applies to this URI only, since generateAuthorizationUri restores the
        // default prompt afterwards.
        webview.loadUrl(mYConnectManager.generateAuthorizationUri("none").toString());
    }

    @Override
    protected void onStart() {
        // The wait dialog is shown on every start, including each return from another activity.
        mWaitDialog.show();
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            mWaitHandler.post(mWaitLogin);
        }
    }

    @Override
    protected void onDestroy() {
        mWaitHandler.getLooper().quit();
        super.onDestroy();
    }
}
