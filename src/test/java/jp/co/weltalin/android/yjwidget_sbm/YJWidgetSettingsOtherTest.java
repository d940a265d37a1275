package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.weltalin.android.webapi.WebApiServer;

/** The weather place screen and the other settings tab, the web-API stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class YJWidgetSettingsOtherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final YJWidgetPreferenceManager prefs = new YJWidgetPreferenceManager(app);

    @BeforeClass
    public static void startServer() throws Exception {
        WebApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WebApiServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void shown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private YJWidgetSettingsGeoActivity geo() {
        return Robolectric.buildActivity(YJWidgetSettingsGeoActivity.class,
                new Intent(app, YJWidgetSettingsGeoActivity.class)).setup().get();
    }

    @Test
    public void anAddressSearchListsPlacesPageByPageAndThePickedOneIsStored() throws Exception {
        YJWidgetSettingsGeoActivity screen = geo();
        EditText text = screen.findViewById(R.id.settings_edit_text);
        text.setText("区");
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = screen.findViewById(R.id.list_view);
        // Ten a page; the stand-in knows eleven places in a ward. Showing the last row loads the next page.
        await(() -> screen.mAdapter.getCount() == 10);
        shown(list);
        await(() -> screen.mAdapter.getCount() == 11);
        shown(list);
        list.performItemClick(list.getChildAt(10), 10, 0);
        await(screen::isFinishing);
        assertEquals("新潟県新潟市中央区花園1丁目", prefs.getPreferenceWeatherLocation());
        assertEquals(37.912, Double.parseDouble(prefs.getPreferenceWeatherLatitude()), 0.01);
    }

    @Test
    public void theCurrentLocationIsStoredAfterTheWeatherCheck() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        YJWidgetSettingsGeoActivity screen = geo();
        LocationManager locations = screen.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        screen.findViewById(R.id.gps_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(34.7025);
        fix.setLongitude(135.4960);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locations).simulateLocation(fix);
        await(() -> prefs.getPreferenceWeatherLocation() != null);
        assertEquals("大阪府大阪市北区梅田3丁目", prefs.getPreferenceWeatherLocation());
        AlertDialog got = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(got).getMessage().toString().contains("大阪府大阪市北区梅田3丁目"));
        got.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
    }
}
