/*
 * Cancel button handler that closes the topic edit activity unless it is already finishing, so a
 * second press does not call finish again.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * Cancel button listener by YJWidgetYTopicsEditActivity.
 */
class YTopicsDismissListener implements DialogInterface.OnClickListener {

    final YJWidgetYTopicsEditActivity    activity;    // 親Activity

    YTopicsDismissListener( final YJWidgetYTopicsEditActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if( ! activity.isFinishing() ) activity.finish();
    }
}
