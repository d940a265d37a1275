/*
 * Dialog button handler that closes the geo settings activity. It calls finish only when the
 * activity is not already finishing, so repeated presses do not request finishing twice.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * Finish Prompt Dialog by YJWidgetSettingsGeoActivity. 
 */
class SettingsGeoFinishListener implements DialogInterface.OnClickListener {

    final YJWidgetSettingsGeoActivity  activity;    // 親Activity

    SettingsGeoFinishListener( final YJWidgetSettingsGeoActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if( ! this.activity.isFinishing() ) {
            this.activity.finish();
        }
    }
}
