/*
 * Positive button of a location confirmation dialog: records the confirmation in mConfirm, then
 * starts location updates for the provider given at construction.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.DialogInterface;

class LocationConfirmClickListener implements DialogInterface.OnClickListener {
    final YLocationManager manager;
    final String provider;

    LocationConfirmClickListener(final YLocationManager manager, final String provider) {
        super();
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.manager.mConfirm = true;
        this.manager.startLocationUpdates(this.provider);
    }
}
