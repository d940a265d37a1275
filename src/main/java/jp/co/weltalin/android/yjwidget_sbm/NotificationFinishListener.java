/*
 * Click handler that finishes the notification settings activity it was built with; each click
 * ends that screen.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * ClickListener by YJWidgetSettingsNotificationActivity.
 */
class NotificationFinishListener implements View.OnClickListener {

    final YJWidgetSettingsNotificationActivity activity;

    NotificationFinishListener( final YJWidgetSettingsNotificationActivity activity ) {
        this.activity = activity;
    }


    @Override // android.view.View#OnClickListener
    public void onClick( View v ) {
    	// 終了
    	this.activity.finish();
    }
}
