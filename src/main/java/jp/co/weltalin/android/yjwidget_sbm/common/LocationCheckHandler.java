/*
 * Handler that turns a provider name in msg.obj into a local search. On Android M and later, when
 * the app has neither fine nor coarse location permission, it asks the YLocationManager to request
 * permissions. Otherwise, unless a local search is already running, it reads the provider's last
 * known location. It then either reports a GPS error or stops updates and starts the search with
 * that location.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

class LocationCheckHandler extends Handler {
    final YLocationManager manager;

    LocationCheckHandler(final YLocationManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Below M the check is skipped because permissions are granted at install; on M and later
        // either permission alone is enough.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT &&
                ActivityCompat.checkSelfPermission(manager.mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(manager.mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            manager.requestPermissionsForLocation();

        } else if (!this.manager.mLocalSearchApiProcessing) {
            Location location = null;
            try {
                // The provider name must be a String in msg.obj.
                location = this.manager.mLocationManager.getLastKnownLocation((String) msg.obj);
            } catch (Exception e) {
                this.manager.manageGpsError();
                // Returning here skips the null check below, so the error is reported only once.
                return;
            }

            if (location == null) {
                this.manager.manageGpsError();
            } else {
                // Passes false here, unlike the stop dialog listeners, which pass true.
                this.manager.stopLocationUpdates(false);
                this.manager.requestLocalSearchApi(location);
            }
        }
    }
}
