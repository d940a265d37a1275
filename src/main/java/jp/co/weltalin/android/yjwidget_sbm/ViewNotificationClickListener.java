/*
 * Notification settings button handler: builds the notification settings intent from this screen's
 * extras and adds a caller tag before starting it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.view.View;

/**
 * Notification OnClickListner by YJWidgetSettingsViewActivity.
 */
class ViewNotificationClickListener implements View.OnClickListener {

    final YJWidgetSettingsViewActivity   activity;    // 親クラス

    ViewNotificationClickListener( final YJWidgetSettingsViewActivity activity ) {
        this.activity = activity;
    }


    @Override // android.view.View#OnClickListener
    public void onClick(View v) {
        // 通知設定ボタン
        final Intent intent = YJWidgetSettingsNotificationActivity.makeIntent( activity, activity.getIntent().getExtras() );
        // The value is spelled "viewSettting" with three t's; any code reading this extra must
        // match that exact string.
        intent.putExtra( "from", "viewSettting" );
        activity.startActivity( intent );
    }
}
