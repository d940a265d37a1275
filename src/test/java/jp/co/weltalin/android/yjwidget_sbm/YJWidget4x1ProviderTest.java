/*
 * Tests the 4x1 home-screen widget end to end under Robolectric. Each test stores preferences or a
 * module setting, places the widget with WidgetHost.place, then polls WidgetHost.await with a
 * predicate over the drawn view until the expected content appears. WebApiServer runs for the
 * whole class, so every module fetch gets an answer unless a test stops it. tap() turns a click on
 * the drawn widget into a start command on the same service controller that place returned. The
 * field service holds that controller so removeWidget can tear the widget down after each test.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

import jp.co.weltalin.android.webapi.WebApiServer;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleManager;

/** The 4x1 widget, placed on the home screen, with the web-API stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetHost.class, BroadcastParcels.class})
// The JDK's own TLS reaches the stand-in's HTTPS; Conscrypt's fails on its certificate's curves.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YJWidget4x1ProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final YJWidgetPreferenceManager prefs = new YJWidgetPreferenceManager(app);
    // Stays null until a test places the widget, so removeWidget skips teardown for tests that
    // fail before reaching place.
    private ServiceController<? extends Service> service;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; aReloadTapFetchesWhatFailedAgain stops it and must start it
        // again before it returns, or the later tests would fetch against a stopped server.
        WebApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WebApiServer.stop();
    }

    @After
    public void removeWidget() {
        if (service != null) {
            // Destroying the controller removes the widget, and with it the minute alarm, as the
            // alarm test checks.
            service.destroy();
        }
    }

    /** The stand-in's records of one kind, from its data file. */
    private static List<String> served(String kind) throws Exception {
        // Reads the data file packaged beside WebApiServer and, from each line whose first field
        // equals kind, keeps only the last pipe-separated field; for example a line word|a|b gives
        // b.
        List<String> values = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WebApiServer.class.getResourceAsStream("webapi.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(kind + "|")) {
                    // String.split drops trailing empty strings, so a line ending in a bare pipe
                    // yields its kind name rather than an empty value.
                    values.add(line.split("\\|")[line.split("\\|").length - 1]);
                }
            }
        }
        return values;
    }

    // Looks up id inside the slot view and returns its text, or an empty string when the slot has
    // no such view yet, so await predicates stay false while a module is unbuilt; a missing slot
    // itself still throws.
    private static String text(View widget, int slot, int id) {
        View view = widget.findViewById(slot).findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    // The click only records a service start on the shadow application. That intent is taken back
    // and delivered to the already created service as start id 2, so service must have been set by
    // WidgetHost.place first.
    private void tap(View widget, int slot, int id) {
        widget.findViewById(slot).findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        service.withIntent(intent).startCommand(0, 2);
    }

    @Test
    public void showsItsDefaultModulesFromTheirSources() throws Exception {
        // The weather place is stored before placing, so the first draw already has a location to
        // fetch for.
        prefs.setPreferenceWeather("丸の内", "35.681236", "139.767125");
        service = WidgetHost.place(YJWidget4x1Provider.class);

        // The feed title may be any coupon or word record, or may end with a full-width colon
        // followed by a topic record; the wait accepts whichever appears.
        List<String> feeds = new ArrayList<>(served("coupon"));
        feeds.addAll(served("word"));
        List<String> topics = served("topic");
        View widget = WidgetHost.await(YJWidget4x1Provider.class, w -> {
            String feed = text(w, R.id.yjwidget_module_feed, R.id.txt_title);
            // The left slot must show a clock time such as 9:05 or 21:05, and the right slot's max
            // field a whole number, possibly negative.
            return WidgetHost.texts(w.findViewById(R.id.yjwidget_left_module)).stream().anyMatch(t -> t.matches("\\d{1,2}:\\d{2}"))
                    && text(w, R.id.yjwidget_right_module, R.id.max).matches("-?\\d+")
                    && (feeds.contains(feed) || topics.stream().anyMatch(t -> feed.endsWith("：" + t)));
        });
        assertEquals(View.VISIBLE, widget.findViewById(R.id.module_feed_pagenation).getVisibility());
    }

    @Test
    public void moduleContentComesFromItsSourceAndTapsRouteAsTheCodeSays() throws Exception {
        // Logged in: the sign-in SDK's store holds a token.
        app.getSharedPreferences("YconnectTokenStore", Context.MODE_PRIVATE).edit()
                .putString("access_token", "token-1").putString("user_id", "user-1").commit();
        // Wi-Fi starts enabled so the later tile tap has a state to turn off. The token above was
        // written with commit, which stores it synchronously before the widget reads it.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The setting names the left and right slot modules separated by a comma, then the feed
        // after the colon: here mail left, Wi-Fi right and the clock feed below, as the slot
        // lookups in this test show.
        YJWidgetModuleManager.setModuleSetting(app, "4_1", "YMAIL,WIFI:CLOCK_FEED");
        service = WidgetHost.place(YJWidget4x1Provider.class);

        // The mail count must be a number or the capped form 99+, and the feed must show a HH:MM
        // time.
        View widget = WidgetHost.await(YJWidget4x1Provider.class,
                w -> text(w, R.id.yjwidget_left_module, R.id.btn_widget_count).matches("\\d+|99\\+")
                        && text(w, R.id.yjwidget_module_feed, R.id.txt_time).matches("\\d{2}:\\d{2}"));

        // The wifi tile toggles wifi through the service.
        tap(widget, R.id.yjwidget_right_module, R.id.btn_widget_iconbg);
        // The toggle may land after tap returns, so the state is polled for up to 5 s (100 × 50
        // ms) before the assertion.
        for (int i = 0; i < 100 && wifi.isWifiEnabled(); i++) {
            Thread.sleep(50);
        }
        assertFalse(wifi.isWifiEnabled());

        // The mail tile opens the mail page through the tap router.
        tap(widget, R.id.yjwidget_left_module, R.id.btn_widget_iconbg);
        // The mail page is not opened directly. The started activity is
        // YJWidgetSetupGuideActivity, with the target named in activity_name and the page URL as
        // data.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(YJWidgetSetupGuideActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("browser", opened.getStringExtra("activity_name"));
        assertEquals("http://mail.weltalin.co.jp", opened.getDataString());
    }

    @Test
    public void theWhereAmITileChosenInModuleSettingsOpensTheLocationScreen() throws Exception {
        // The settings screen is opened for the 4_1 widget type, the same key the module manager
        // is read with below.
        YJWidgetSettingsModuleActivity modules = Robolectric.buildActivity(YJWidgetSettingsModuleActivity.class,
                new Intent(app, YJWidgetSettingsModuleActivity.class).putExtra(YJWidgetSettingsTest.EXTRA_WIDGET_TYPE, "4_1"))
                .setup().get();
        RecyclerView all = modules.findViewById(R.id.module_list);
        String name = app.getString(R.string.settings_module_name_location);
        // Scans the list of all modules by position until a row's label is the location module's
        // name. The name is read from resources, so the match follows the shown language.
        int tile = 0;
        while (!name.equals(((TextView) YJWidgetSettingsTest.row(all, tile).findViewById(R.id.module_select_text)).getText().toString())) {
            tile++;
        }
        // The first slot is emptied, then the tile fills it.
        YJWidgetSettingsTest.row(modules.findViewById(R.id.module_selected_list), 0).performClick();
        YJWidgetSettingsTest.row(all, tile).performClick();
        // After the two clicks, the stored setting leads with LOCATION in the first slot.
        assertTrue(YJWidgetModuleManager.getModuleSetting(app, "4_1").startsWith("LOCATION,"));

        service = WidgetHost.place(YJWidget4x1Provider.class);
        // The widget labels the module with a different string resource than the settings list
        // does.
        String shown = app.getString(R.string.module_name_location);
        View widget = WidgetHost.await(YJWidget4x1Provider.class,
                w -> shown.equals(text(w, R.id.yjwidget_left_module, R.id.module_name)));
        // The tap reaches the router activity first; building that activity with the routed intent
        // makes it start the location screen in turn.
        tap(widget, R.id.yjwidget_left_module, R.id.module_base);
        Intent routed = shadowOf(app).getNextStartedActivity();
        YJWidgetSetupGuideActivity router = Robolectric.buildActivity(YJWidgetSetupGuideActivity.class, routed).setup().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(YJWidgetLocationServiceActivity.class.getName(), opened.getComponent().getClassName());

        // located gives the screen a GPS fix and waits for its dialog; WebApiServer, running for
        // the whole class, answers the address lookup.
        YJWidgetLocationServiceActivity screen = YJWidgetLocationServiceActivityTest.located(opened);
        assertEquals("You are near 大阪府大阪市北区梅田3丁目.",
                ((TextView) screen.mAlertDialog.findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void aReloadTapFetchesWhatFailedAgain() throws Exception {
        // Weather place and fortune choice are stored so that both modules have something to fetch
        // once the server is back.
        prefs.setPreferenceWeather("丸の内", "35.681236", "139.767125");
        prefs.setPreferenceFortune("0");
        YJWidgetModuleManager.setModuleSetting(app, "4_1", "YWEATHERTODAY,YFORTUNE:CLOCK_FEED");
        String reload = app.getString(R.string.error_mes_reload);
        // With the server stopped before placing, both fetches fail, and the wait below sees the
        // reload message in the right slot and the left slot's max field hidden.
        WebApiServer.stop();
        View widget;
        try {
            service = WidgetHost.place(YJWidget4x1Provider.class);
            widget = WidgetHost.await(YJWidget4x1Provider.class,
                    w -> reload.equals(text(w, R.id.yjwidget_right_module, R.id.widgets_text))
                            && w.findViewById(R.id.yjwidget_left_module).findViewById(R.id.max).getVisibility() == View.GONE);
        } finally {
            // Restarted in finally, so a failed wait cannot leave the server down for the
            // remaining tests.
            WebApiServer.start();
        }
        // Each slot has its own reload target, so both are tapped. Afterwards the left slot must
        // show a whole-number max and the right a points badge such as 12pts.
        tap(widget, R.id.yjwidget_left_module, R.id.clickable_view);
        tap(widget, R.id.yjwidget_right_module, R.id.appwidget_position_column);
        WidgetHost.await(YJWidget4x1Provider.class,
                w -> text(w, R.id.yjwidget_left_module, R.id.max).matches("-?\\d+")
                        && text(w, R.id.yjwidget_right_module, R.id.widgets_badge).matches("\\d+pts"));
    }

    @Test
    public void aChangedSettingRedrawsTheWidget() throws Exception {
        // The calendar permission, plus a provider registered under com.android.calendar, let the
        // calendar module count the three rows ThreeEvents returns.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.buildContentProvider(ThreeEvents.class).create("com.android.calendar");
        service = WidgetHost.place(YJWidget4x1Provider.class);
        // Waits for the first draw of the default layout before the setting changes, so the next
        // wait sees a redraw rather than the first draw.
        WidgetHost.await(YJWidget4x1Provider.class, w -> w.findViewById(R.id.primaryText) != null);

        // The setting is changed while the widget stays placed and no new placement follows, so
        // the widget must pick up the change itself.
        YJWidgetModuleManager.setModuleSetting(app, "4_1", "CALENDER,SMARTTOOL:YTOPICS");
        WidgetHost.await(YJWidget4x1Provider.class,
                w -> "3".equals(text(w, R.id.yjwidget_left_module, R.id.eventNum))
                        && !text(w, R.id.yjwidget_right_module, R.id.btn_widget_title).isEmpty());

        // The memory in use, measured meanwhile, shows with the redraw the new colour brings.
        prefs.setPreferenceInt("BG_Color_4_1", Color.BLUE);
        // The blue background and a percentage such as 42% in the right slot's title must both
        // appear in the same drawn view.
        WidgetHost.await(YJWidget4x1Provider.class,
                w -> w.findViewById(R.id.yjwidget_root).getBackground() instanceof ColorDrawable
                        && ((ColorDrawable) w.findViewById(R.id.yjwidget_root).getBackground()).getColor() == Color.BLUE
                        && text(w, R.id.yjwidget_right_module, R.id.btn_widget_title).matches("\\d+%"));
    }

    @Test
    public void theMinuteAlarmComesAtTheNextMinuteEvenAtHh59AndGoesWithTheWidget() throws Exception {
        // The default zone is saved and restored in finally, because the test changes it for the
        // whole JVM.
        TimeZone zone = TimeZone.getDefault();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm shadow keeps the zone it first sees, to set back after each test.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        try {
            // A zone in which it is now hh:59.
            long now = System.currentTimeMillis();
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.setTimeInMillis(now);
            // The offset is 59 minus the current UTC minute, so local time reads hh:59: at 10:17
            // UTC the zone is GMT+00:42 and local time is 10:59.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", 59 - utc.get(Calendar.MINUTE))));
            service = WidgetHost.place(YJWidget4x1Provider.class);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            // Expected trigger is the next whole minute plus 100 ms: for now = 125,000 ms, 125000
            // / 60000 = 2, giving 3 × 60000 + 100 = 180,100. Whole-minute offsets leave minute
            // boundaries unchanged, and a minute later is also accepted in case the minute turns
            // between now and scheduling.
            long next = (now / 60000 + 1) * 60000 + 100;
            assertTrue(alarm.getTriggerAtMs() == next || alarm.getTriggerAtMs() == next + 60000);

            // Destroying the service removes the widget, and the alarm must go with it; service is
            // cleared so removeWidget does not destroy it twice.
            service.destroy();
            service = null;
            assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The calendar's instances of today: three events. */
    public static class ThreeEvents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and order and returns three rows with only an
            // _id column (1, 2, 3), so any query the module makes counts three.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            for (int i = 1; i <= 3; i++) {
                cursor.addRow(new Object[] {i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
