/*
 * Dialog button handler that saves three preferences: the related-keyword checkbox state, the time
 * the suggestion was shown, and browser linking as enabled. It then opens the setup guide with the
 * widget type and the current page URL. All three preferences are written before the guide starts.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

/**
 * inner class by YJWidgetBrowserActivity.
 */
class BrowserSetupDialogListener implements DialogInterface.OnClickListener {

    final YJWidgetBrowserActivity    activity;    // 親Activity
    final CheckBox                checkBox;

    BrowserSetupDialogListener( final YJWidgetBrowserActivity activity, final CheckBox checkBox ) {
        this.activity = activity;
        this.checkBox = checkBox;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 関連キーワードを利用するチェック状態を保存する
        activity.mPM.setPreferenceSuggestRelateChecked( this.checkBox.isChecked() );
        
        // 前回表示時間を保存する
        activity.mPM.setPreferenceSuggestedTimeRelate();
        
        // ブラウザ連携ONを保存する
        activity.mPM.setPreferenceBrowserConnect(true);
        
        // 設定ガイド画面へ遷移
        final Intent intent  = new Intent( activity.getApplicationContext(), YJWidgetSetupGuideActivity.class );
        // Marks the browser screen as the caller.
        intent.putExtra( "activity_name", "browser" );
        intent.putExtra( "jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", activity.mWidgetType );
        intent.setData( Uri.parse( activity.mCurrentUrl ) );
        // Reuses an existing guide in the task, clearing activities above it, rather than stacking
        // a second one.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        activity.startActivity( intent );
    }
}
