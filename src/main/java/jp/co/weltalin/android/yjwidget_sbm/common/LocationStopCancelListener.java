/*
 * Runs when the dialog is cancelled, for example with the back key, and stops location updates
 * with true, the same way the stop button does.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.DialogInterface;

class LocationStopCancelListener implements DialogInterface.OnCancelListener {
    final YLocationManager manager;

    LocationStopCancelListener(final YLocationManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.manager.stopLocationUpdates(true);
    }
}
