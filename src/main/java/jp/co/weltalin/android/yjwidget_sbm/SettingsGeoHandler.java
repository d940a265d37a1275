/*
 * Handler bound to the looper of the thread that constructs it, holding the geo settings activity
 * it serves.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Handler;

/**
 * Handler by YJWidgetSettingsGeoActivity.
 */
class SettingsGeoHandler extends Handler {

    final YJWidgetSettingsGeoActivity  activity;    // 親Activity

    SettingsGeoHandler( final YJWidgetSettingsGeoActivity activity ) {
        super();
        this.activity = activity;
    }

}
