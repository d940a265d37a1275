/*
 * Dialog button handler that records other-browser linking as enabled, then opens the setup guide
 * for the browser, passing the widget type and the page currently shown.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * inner class by YJWidgetBrowserActivity.
 */
class BrowserOtherConnectListener implements DialogInterface.OnClickListener {

    final YJWidgetBrowserActivity    activity;    // 親Activity

    BrowserOtherConnectListener( final YJWidgetBrowserActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ブラウザ連携ONを保存する
        activity.mPM.setPreferenceOtherBrowserConnect(true);
        
        // 設定ガイド画面へ遷移
        final Intent intent  = new Intent( activity.getApplicationContext(), YJWidgetSetupGuideActivity.class );
        intent.putExtra( "activity_name", "browser" );
        intent.putExtra( "jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", activity.mWidgetType );
        intent.setData( Uri.parse( activity.mCurrentUrl ) );
        // With CLEAR_TOP, if the guide is already in the task, activities above it are removed and
        // it is brought forward instead of being stacked again.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        activity.startActivity( intent );
    }
}
