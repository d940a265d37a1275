/*
 * Dialog button handler that saves the checkbox state and calls setPreferenceSuggestTimeDowload
 * exactly as the other dialog listener does, then opens YJWidgetSuggestDownloadYBrowserActivity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

class SuggestDownloadConfirmListener implements DialogInterface.OnClickListener {

    final YJWidgetBrowserActivity activity;
    final CheckBox checkBox;

    SuggestDownloadConfirmListener(YJWidgetBrowserActivity activity,
            CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mPM.setPreferenceSuggestDownloadChecked(checkBox.isChecked());
        activity.mPM.setPreferenceSuggestTimeDowload();
        // The application context only names the target component; starting from the activity
        // means no new-task flag is needed.
        Intent intent = new Intent(activity.getApplicationContext(),
                YJWidgetSuggestDownloadYBrowserActivity.class);
        activity.startActivity(intent);
    }
}
