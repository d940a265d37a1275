/*
 * Click handler for a button inside an AlertDialog. It closes the dialog, then does one of two
 * things. If YJWidgetBrowserManager reports the browser missing, it sends the user to the download
 * suggestion. If the browser is installed, it opens the activity's managed dialog 2.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * ClickListener by YJWidgetBrowserActivity.
 */
class BrowserInstallCheckListener implements View.OnClickListener {

    final YJWidgetBrowserActivity    activity;    // 親Activity
    final AlertDialog               dialog;

    BrowserInstallCheckListener( final YJWidgetBrowserActivity activity, final AlertDialog dialog ) {
        this.activity = activity;
        this.dialog   = dialog;
    }


    @Override
    public void onClick(View v) {
        // Closing first means this dialog is gone before the next screen or dialog appears.
        this.dialog.dismiss();
            if(! YJWidgetBrowserManager.isYBrowserInstalled( activity.getApplicationContext() ) ) {
                // ブラウザーの ダウンロード案内起動
                final Intent intent = YJWidgetBrowserManager.getDownloadSuggestIntent( activity.getApplicationContext() );
                activity.startActivity( intent );
            } else {
                // インストール済みの場合はダイアログ表示
                activity.showDialog( 2 );
            }
    }
}
