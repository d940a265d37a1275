/*
 * Dialog offering the voice-assistant app. It records that the suggestion page was shown; when the
 * app is missing, it loads a bundled HTML page and wires the download button to the store page.
 * Both buttons finish the dialog, and onDestroy releases the WebView.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * @summary : 音声アシスタントのダウンロードサジェストダイアログ
 */
public class YJWidgetSuggestDownloadVAssistActivity extends YJWidgetBaseActivity implements View.OnClickListener {
    private WebView mWebView;
    
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YJWidgetPreferenceManager preferenceManager = new YJWidgetPreferenceManager(getApplicationContext());
        // Recorded before the layout is set, so the page counts as shown even if the user closes
        // it at once.
        preferenceManager.setPreferenceSuggestDownloadVoiceAssistPage();
        setContentView(R.layout.activity_suggest_download_vassist);

        mWebView = (WebView) findViewById(R.id.webView);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        // 3.0~4.1ではsearchBoxJavaBridge_を取り除く
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            // removeJavascriptInterface exists from API 11, the lower bound of this range.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        
        // 幅を画面サイズにあわせる
        mWebView.getSettings().setLoadWithOverviewMode(true);

        Button downloadBtn = (Button) findViewById(R.id.vassist_suggest_download_btn);
        Button close_btn = (Button) findViewById(R.id.suggest_close_btn);
        // voice assistが入っているかのチェック
        if (YJWidgetVAssistManager.isVAssistInstalled(getApplicationContext())) {
        } else {
            // When the app is already installed, the page stays empty and only the close button
            // has a listener.
            downloadBtn.setOnClickListener(this);
            mWebView.loadUrl("file:///android_asset/YJWidgetSuggestDownloadVAssistActivity/YJWidgetSuggestDownloadVAssistActivity1.html");
        }
        close_btn.setOnClickListener(this);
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
        case R.id.vassist_suggest_download_btn:
            // No break: after opening the store page, control falls into the close case and the
            // dialog finishes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + YJWidgetVAssistManager.PACKAGENAME_VASSIST + "&referrer=yjwidget")));
        case R.id.suggest_close_btn:
            finish();
            break;
        default:
            break;
        }
    }
}
