/*
 * Button handler in the suggestion dialog. It stores the related-keyword choice and the shown
 * time, closes the dialog, then loads the browser's start URL, taken from a string resource, into
 * the activity's WebView.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * inner class by YJWidgetBrowserActivity.
 */
class BrowserSuggestLoadListener implements View.OnClickListener {

    final YJWidgetBrowserActivity    activity;    // 親Activity
    final CheckBox                checkBox;
    final AlertDialog               dialog;

    BrowserSuggestLoadListener( final YJWidgetBrowserActivity activity, final CheckBox checkBox, final AlertDialog dialog ) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog   = dialog;
    }


    @Override
    public void onClick(View v) {
        // 関連キーワードを利用するチェック状態を保存する
        activity.mPM.setPreferenceSuggestRelateChecked( this.checkBox.isChecked() );
        
        // 前回表示時間を保存する
        activity.mPM.setPreferenceSuggestedTimeRelate();
        
        // Closed only after both preferences are saved, and before the WebView starts loading.
        this.dialog.dismiss();
        
        // URLを開く.
        activity.mWebView.loadUrl( activity.getString( R.string.yjwidget_browser_view_url ) );
    }
}
