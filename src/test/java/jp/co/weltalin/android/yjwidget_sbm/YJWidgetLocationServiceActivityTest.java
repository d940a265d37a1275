/*
 * Tests YJWidgetLocationServiceActivity with a simulated GPS fix. located starts the screen, feeds
 * it one fix and polls until the screen's dialog exists. pageOpened clicks one dialog choice and
 * reads the URL of the page that choice starts. The 4x1 widget test also calls located, so located
 * waits for the dialog rather than asserting on it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import jp.co.weltalin.android.webapi.WebApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetLocationServiceActivityTest {

    private static String pageOpened(YJWidgetLocationServiceActivity activity, AlertDialog dialog, int choice) {
        dialog.findViewById(choice).performClick();
        // Some choices pass the URL in the EXTRA_YBROWSER_URL extra and others as the intent's
        // data, so both are tried.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String url = intent.getStringExtra("EXTRA_YBROWSER_URL");
        return url != null ? url : intent.getDataString();
    }

    /** Starts the screen as the intent asks, gives the host a fix near Umeda and waits for the address. */
    static YJWidgetLocationServiceActivity located(Intent intent) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Fine-location permission and an enabled GPS provider are set before the activity is
        // built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        YJWidgetLocationServiceActivity activity =
                Robolectric.buildActivity(YJWidgetLocationServiceActivity.class, intent).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7);
        fix.setLongitude(135.5);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listeners registered with the shadow location
        // manager.
        shadowOf(locationManager).simulateLocation(fix);
        // Polls for up to 10 s (200 × 50 ms), idling the main looper so the address answer can
        // reach the UI. The activity is returned even if no dialog appeared, which leaves the
        // callers' assertions to fail.
        for (int i = 0; i < 200 && activity.mAlertDialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void fixIsReverseGeocodedAndTheChoicesOpenTheirPages() throws Exception {
        // The server answers the address lookup and is stopped in finally, even if an assertion
        // fails.
        WebApiServer.start();
        try {
            YJWidgetLocationServiceActivity activity = located(
                    new Intent(RuntimeEnvironment.getApplication(), YJWidgetLocationServiceActivity.class));
            AlertDialog dialog = activity.mAlertDialog;
            assertEquals("You are near 大阪府大阪市北区梅田3丁目.",
                    ((TextView) dialog.findViewById(R.id.location)).getText().toString());

            // The map and search pages must carry the fix's latitude and longitude; the transit
            // URL is compared exactly.
            assertTrue(pageOpened(activity, dialog, R.id.locationMap).startsWith("http://map.weltalin.co.jp/maps?lat=34.7&lon=135.5&"));
            assertEquals("http://transit.loco.weltalin.co.jp/?from=%E5%A4%A7%E9%98%AA%E5%BA%9C%E5%A4%A7%E9%98%AA%E5%B8%82%E5%8C%97%E5%8C%BA%E6%A2%85%E7%94%B03%E4%B8%81%E7%9B%AE&ei=utf-8",
                    pageOpened(activity, dialog, R.id.locationTransit));
            assertTrue(pageOpened(activity, dialog, R.id.locationLoco).startsWith("http://search.loco.weltalin.co.jp/search?dist=1&lat=34.7&lon=135.5&"));
        } finally {
            WebApiServer.stop();
        }
    }
}
