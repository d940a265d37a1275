/*
 * Dialog button that stops location updates with true, like the cancel listener, unlike
 * LocationCheckHandler, which passes false after it finds a location.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.DialogInterface;

class LocationStopClickListener implements DialogInterface.OnClickListener {
    final YLocationManager manager;

    LocationStopClickListener(final YLocationManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.manager.stopLocationUpdates(true);
    }
}
