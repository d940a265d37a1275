package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * On any result, re-applies the activity's keypad layout for the current configuration. resultCode
 * and resultData are ignored.
 */
class YJWidgetSettingsGeoActivity$2$1 extends ResultReceiver {
    final GeoSearchFocusChangeListener listener;

    YJWidgetSettingsGeoActivity$2$1(GeoSearchFocusChangeListener listener, Handler handler) {
        super(handler);
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        listener.activity.changeKeypadLayout(listener.activity.getResources().getConfiguration());
    }
}
