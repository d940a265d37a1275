/*
 * Dialog suggesting the browser app. onCreate sets the layout, then setupWebView wires both
 * buttons and loads a bundled HTML page. The download button opens the store page and then
 * finishes, like the close button, and onDestroy stops, clears and destroys the WebView.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * @summary : YBrowserのダウンロードサジェストダイアログ
 */
public class YJWidgetSuggestDownloadYBrowserActivity extends YJWidgetBaseActivity implements View.OnClickListener {
    private WebView mWebView;
    
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggest_download_ybrowser);
        setupWebView();
    }

    private void setupWebView() {
        // These lookups depend on setContentView having run first, which onCreate does before
        // calling this.
        findViewById(R.id.ybrowser_suggest_download_btn).setOnClickListener(this);
        findViewById(R.id.ybrowser_suggest_close_btn).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.webView);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        // 3.0~4.1ではsearchBoxJavaBridge_を取り除く
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // 幅を画面サイズにあわせる
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.loadUrl("file:///android_asset/YBrowserDownloadSuggest/YBrowserDownloadSuggest.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after destroy makes the null check skip it on any later call.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ybrowser_suggest_download_btn:
            // No break: after opening the store page, control falls into the close case so the
            // dialog finishes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.weltalin.android.ybrowser")));
        case R.id.ybrowser_suggest_close_btn:
            finish();
            break;
        default:
            break;
        }
    }

}
