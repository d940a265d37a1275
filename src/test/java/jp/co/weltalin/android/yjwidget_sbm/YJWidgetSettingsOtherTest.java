/*
 * Drives YJWidgetSettingsGeoActivity and YJWidgetSettingsActivity under Robolectric, with
 * WebApiServer running for the class. Each test checks what the screens store through
 * YJWidgetPreferenceManager, SearchController and SearchHistoryRows. await idles the main looper
 * until a condition holds or 10 s pass. shown lays a ListView out large enough that its rows exist
 * as children. confirm presses the positive button of the most recent dialog. other builds the
 * settings screen for widget type "4_1" with a settings action extra.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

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
import jp.co.weltalin.android.ycommonwidget.search.SearchController;
import jp.co.weltalin.android.ycommonwidget.search.SearchHistoryRows;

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
        // idle runs only tasks already due without moving the clock forward; the 20 ms sleep gives
        // background work time to post results.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void shown(ListView list) {
        // A ListView creates child views only on layout; at 8000 pixels high, a whole page fits,
        // so getChildAt can reach the tenth and eleventh rows.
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
        // A key-up Enter on the field starts the address search.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = screen.findViewById(R.id.list_view);
        // Ten a page; the stand-in knows eleven places in a ward. Showing the last row loads the next page.
        await(() -> screen.mAdapter.getCount() == 10);
        shown(list);
        await(() -> screen.mAdapter.getCount() == 11);
        shown(list);
        // Position 10 is the eleventh place, the one that only the second page brought in.
        list.performItemClick(list.getChildAt(10), 10, 0);
        await(screen::isFinishing);
        assertEquals("新潟県新潟市中央区花園1丁目", prefs.getPreferenceWeatherLocation());
        // The latitude is stored as a string and compared within 0.01.
        assertEquals(37.912, Double.parseDouble(prefs.getPreferenceWeatherLatitude()), 0.01);
    }

    @Test
    public void theCurrentLocationIsStoredAfterTheWeatherCheck() throws Exception {
        // The location permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        YJWidgetSettingsGeoActivity screen = geo();
        LocationManager locations = screen.getSystemService(LocationManager.class);
        // Only the network provider is enabled, and the fix comes from it after the button and the
        // first dialog.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        screen.findViewById(R.id.gps_button).performClick();
        confirm();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(34.7025);
        fix.setLongitude(135.4960);
        shadowOf(locations).simulateLocation(fix);
        // The location is stored once the weather check answers; the latest dialog then names the
        // place, and confirming it closes the screen.
        await(() -> prefs.getPreferenceWeatherLocation() != null);
        assertEquals("大阪府大阪市北区梅田3丁目", prefs.getPreferenceWeatherLocation());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("梅田3丁目"));
        confirm();
        assertTrue(screen.isFinishing());
    }

    private YJWidgetSettingsActivity other(int action) {
        return Robolectric.buildActivity(YJWidgetSettingsActivity.class, new Intent(app, YJWidgetSettingsActivity.class)
                .putExtra(YJWidgetSettingsTest.EXTRA_WIDGET_TYPE, "4_1")
                .putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", action)).setup().get();
    }

    private static void confirm() {
        // Uses whichever dialog was shown last, then idles so the click's posted work runs before
        // the test checks results.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newsCategoriesTickedAreStored() {
        YJWidgetSettingsActivity settings = other(0);
        settings.findViewById(R.id.yjcommon_settings_topics_category).performClick();
        // Robolectric records the started intent without launching it, so the edit screen is built
        // from that intent.
        Intent edit = shadowOf(settings).getNextStartedActivity();
        YJWidgetYTopicsEditActivity topics = Robolectric.buildActivity(YJWidgetYTopicsEditActivity.class, edit).setup().get();
        ListView list = topics.findViewById(R.id.WeatherListView);
        shown(list);
        // The top news is ticked by default; tick the second category too.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.ywidget_topics_setting_category_row_cb)).isChecked());
        list.getChildAt(1).performClick();
        topics.findViewById(R.id.okButton).performClick();
        // The expected value is the categories in list order, comma-joined: TOP first, then the
        // second row's category.
        String second = topics.mCategoryArrayList.get(1).mCategory;
        assertEquals(YJWidgetYTopicsManager.TOP + "," + second, prefs.getPreferenceYTopicsCategory());
        assertTrue(topics.isFinishing());
    }

    @Test
    public void constellationAndSearchSettingsAreStoredAndHistoryCleared() throws Exception {
        YJWidgetSettingsActivity settings = other(0);
        settings.findViewById(R.id.yjw_setting_fortune).performClick();
        // Picking item 3 stores "3", and the label shows the name of constellation 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("3", prefs.getPreferenceFortuneSetting());
        assertEquals(YJWidgetConstellationsInfo.getConstellationsInfo(app, 3).getName(), text(settings, R.id.yjw_setting_fortune_text));

        // One click each must leave both off, so assist and history start enabled.
        settings.findViewById(R.id.yjw_setting_search_assist).performClick();
        settings.findViewById(R.id.yjw_setting_search_history).performClick();
        assertFalse(SearchController.isAssistEnabled(app));
        assertFalse(SearchController.isHistoryEnabled(app));
        assertEquals(app.getString(R.string.SETTINGS_OFF), text(settings, R.id.yjw_setting_search_history_state));

        // A row is added first so the clear has something to remove.
        SearchHistoryRows.add(app, "weather");
        assertTrue(SearchHistoryRows.count(app) > 0);
        settings.findViewById(R.id.yjw_search_history_delete).performClick();
        confirm();
        // The clearing thread drops the table before it makes it anew: a count in between fails.
        await(() -> {
            try {
                return SearchHistoryRows.count(app) == 0;
            } catch (SQLiteException between) {
                return false;
            }
        });
    }

    @Test
    public void powerSavingIsStoredAndInitializeResetsTheSettings() throws Exception {
        // Non-default values are set first so that initialization visibly resets them.
        prefs.setPreferenceWeather("place", "35.681236", "139.767125");
        prefs.setPreferenceFortune("3");
        SearchController.setAssistEnabled(app, false);
        YJWidgetSettingsActivity settings = other(0);
        settings.findViewById(R.id.yjcommon_settings_saving_energy_linearlayout).performClick();
        // The power-saving change takes effect only after its dialog is confirmed.
        confirm();
        assertTrue(prefs.getPreferenceSavingEnergyMode());
        assertEquals(app.getString(R.string.setting_energy_mode_on_text), text(settings, R.id.yjcommon_settings_saving_energy_text));

        settings.findViewById(R.id.yjcommon_settings_initialize_button).performClick();
        // Initialize also asks for confirmation; afterwards the stored values are null, assist is
        // back on, and the place label shows the not-set text.
        confirm();
        assertFalse(prefs.getPreferenceSavingEnergyMode());
        assertNull(prefs.getPreferenceWeatherLocation());
        assertNull(prefs.getPreferenceFortuneSetting());
        assertTrue(SearchController.isAssistEnabled(app));
        assertEquals(app.getString(R.string.SETTINGS_FORTUNE_NOTSET), text(settings, R.id.yjw_setting_geo_text));
    }

    @Test
    public void settingsActionsOpenThePlaceScreenAndTheConstellationDialog() {
        // The weather action starts the place screen, and the fortune action opens the
        // constellation dialog with its title.
        YJWidgetSettingsActivity place = other(YJWidgetSettingsActivity.ACTION_SETTINGS_WEATHER);
        assertEquals(YJWidgetSettingsGeoActivity.class.getName(),
                shadowOf(place).getNextStartedActivity().getComponent().getClassName());
        other(YJWidgetSettingsActivity.ACTION_SETTINGS_FORTUNE);
        assertEquals(app.getString(R.string.SETTINGS_FORTUNE_DLG_TITLE),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
