/*
 * Click handler that asks the notification settings activity to reverse its notification widget;
 * the reversal itself happens in reverseNotificationWidget.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * Reverse notification widget inner class by YJWidgetSettingsNotificationActivity.
 */
class NotificationReverseListener implements View.OnClickListener {

    final YJWidgetSettingsNotificationActivity activity;

    NotificationReverseListener( final YJWidgetSettingsNotificationActivity activity ) {
        this.activity = activity;
    }


    @Override // android.view.View#OnClickListener
    public void onClick( View v ) {
    	this.activity.reverseNotificationWidget();
    }
}
