/*
 * Dialog button that opens the system location source settings screen from the manager's activity.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final YLocationManager manager;

    LocationSettingsClickListener(final YLocationManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            // If no activity handles this intent, the ActivityNotFoundException is dropped and the
            // click does nothing.
            this.manager.mActivity.startActivity(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
        }
    }
}
