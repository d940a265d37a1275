/*
 * Dialog button handler that stores the checkbox state as the suggest-download checked preference
 * and then calls setPreferenceSuggestTimeDowload on mPM, opening no screen.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class SuggestDownloadCheckListener implements DialogInterface.OnClickListener {

    final YJWidgetBrowserActivity activity;
    final CheckBox checkBox;

    SuggestDownloadCheckListener(YJWidgetBrowserActivity activity,
            CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mPM.setPreferenceSuggestDownloadChecked(checkBox.isChecked());
        activity.mPM.setPreferenceSuggestTimeDowload();
    }
}
