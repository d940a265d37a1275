/*
 * Saves the checkbox state as the suggest-relate preference when any button of the dialog is
 * pressed, since `which` is never read.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.widget.CheckBox;

class BrowserSuggestRelateCheckListener implements DialogInterface.OnClickListener {

    final YJWidgetBrowserActivity activity;
    final CheckBox checkBox;

    BrowserSuggestRelateCheckListener(YJWidgetBrowserActivity activity,
            CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mPM.setPreferenceSuggestRelateChecked(checkBox.isChecked());
        // This runs after the flag is saved, whether the box is checked or not.
        activity.mPM.setPreferenceSuggestedTimeRelate();
    }
}
