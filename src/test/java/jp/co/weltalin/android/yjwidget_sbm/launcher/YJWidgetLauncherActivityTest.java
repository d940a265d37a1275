/*
 * Drives the launcher screen, which lists apps and services in two tabs of expandable groups. The
 * package manager is set up with one launchable app and one carrier app, and WebApiServer runs for
 * each test. The lists load in the background and are tracked by the adapter flag sets, so every
 * check waits with waitFor, which also advances the main looper. Rows are found by name in the
 * adapters and tapped by calling onChildClick directly, and launch counts are read back from
 * storage through YJWidgetLauncherManager. The second test checks that an icon fetch that fails
 * marks the row as having no icon.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import jp.co.weltalin.android.webapi.WebApiServer;
import jp.co.weltalin.android.yjwidget_sbm.content.YJWidgetDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetLauncherActivityTest {
    /**
     * Installed below with a launcher activity and an icon, so it appears as a launchable
     * installed app.
     */
    private static final String SHOPPING = "jp.co.weltalin.android.yshopping";
    /** One of the carrier's list. */
    private static final String CARRIER_APP = "jp.example.carrier.account";

    /**
     * The helper's static instance is cleared so that launch counts go to this test's database and
     * not one left by an earlier test. The server is started before any activity is built.
     */
    @Before
    public void start() throws Exception {
        Field instance = YJWidgetDatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WebApiServer.start();
    }

    @After
    public void stop() {
        WebApiServer.stop();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and advancing the main looper 20 ms each time.
     * Background work gets real time, and its posted results and delayed messages run. After about
     * 10 seconds the final assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first row in any group whose mName equals name, searching the groups in order,
     * or null when none matches.
     */
    private static YJWidgetLauncherData child(YJWidgetLauncherAdapter adapter, String name) {
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (name.equals(adapter.getChild(group, child).mName)) {
                    return adapter.getChild(group, child);
                }
            }
        }
        return null;
    }

    /**
     * Clicks the first row with that name by calling the adapter's click handler directly, with no
     * list or view and the child position passed as the id. A name that is not found is ignored
     * without failing.
     */
    private static void tap(YJWidgetLauncherAdapter adapter, String name) {
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (name.equals(adapter.getChild(group, child).mName)) {
                    adapter.onChildClick(null, null, group, child, child);
                    return;
                }
            }
        }
    }

    /** The names in a group, in order. */
    private static List<String> names(YJWidgetLauncherAdapter adapter, int group) {
        List<String> names = new ArrayList<>();
        for (int child = 0; child < adapter.getChildrenCount(group); child++) {
            names.add(adapter.getChild(group, child).mName);
        }
        return names;
    }

    /** Each app (by package) or service (by name) is in one row of the tab. */
    private static void assertListedOnce(YJWidgetLauncherAdapter adapter, boolean apps) {
        Set<String> seen = new HashSet<>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                YJWidgetLauncherData row = adapter.getChild(group, child);
                // Set.add returns false on a repeat, which fails here with the row's name.
                assertTrue(row.mName + " listed twice", seen.add(apps ? row.mPackageName : row.mName));
            }
        }
    }

    /**
     * Loads the stored counts into a fresh map on each call, so it sees whatever the screen has
     * written so far. Apps are keyed by package and services by link, and a missing key counts as
     * 0.
     */
    private static int count(Application app, String key, boolean service) {
        YJWidgetLauncherCountMap counts = new YJWidgetLauncherCountMap();
        if (service) {
            YJWidgetLauncherManager.loadServiceCount(app, counts);
        } else {
            YJWidgetLauncherManager.loadAppCount(app, counts);
        }
        return counts.containsKey(key) ? counts.get(key) : 0;
    }

    @Test
    public void tabsListAppsAndServicesTapsLaunchOpenAndCountAndShortcutIsOffered() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PackageInfo shopping = new PackageInfo();
        shopping.packageName = SHOPPING;
        shopping.applicationInfo = new ApplicationInfo();
        shopping.applicationInfo.packageName = SHOPPING;
        shopping.applicationInfo.nonLocalizedLabel = "Shopping";
        // Icon id 1 matches the drawable resolution registered below, which lets the icon be
        // loaded for this package.
        shopping.applicationInfo.icon = 1;
        shadowOf(app.getPackageManager()).installPackage(shopping);
        ComponentName main = new ComponentName(SHOPPING, SHOPPING + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter makes this activity the app's launch target, the component the
        // tap below must start.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        shadowOf(app.getPackageManager()).addDrawableResolution(SHOPPING, 1,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        PackageInfo carrier = new PackageInfo();
        carrier.packageName = CARRIER_APP;
        carrier.applicationInfo = new ApplicationInfo();
        carrier.applicationInfo.packageName = CARRIER_APP;
        carrier.applicationInfo.nonLocalizedLabel = "料金・契約";
        // The carrier app gets no launcher activity and no icon, yet it is still expected among
        // the installed apps.
        shadowOf(app.getPackageManager()).installPackage(carrier);

        final YJWidgetLauncherActivity activity = Robolectric.buildActivity(YJWidgetLauncherActivity.class).setup().get();
        // The apps tab: the installed apps (the maker's and the carrier's) by name, then the market
        // apps of both lists; each once.
        waitFor(() -> activity.mAppAdapterFlags.contains(DataListType.APP_RSS_SOFTBANK)
                && activity.mAppAdapterFlags.contains(DataListType.APP_RSS_YAHOO));
        final YJWidgetLauncherAdapter apps = activity.mAppAdapter;
        assertEquals("Installed apps", apps.getGroup(0));
        assertEquals(Arrays.asList("Shopping", "料金・契約"), names(apps, 0));
        assertEquals("Apps to get", apps.getGroup(1));
        assertListedOnce(apps, true);
        assertNotNull(child(apps, "トップ"));
        // The rows shown fetch their icons.
        waitFor(() -> child(apps, "トップ").mIcon != null);

        tap(apps, "Shopping");
        // The tap starts the component registered with the launcher filter above.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        // The count is stored in the background, hence the wait rather than a direct check.
        waitFor(() -> count(app, SHOPPING, false) == 1);
        tap(apps, "トップ");
        // A market app is not launched: it opens a screen with a URL passed in EXTRA_YBROWSER_URL.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_YBROWSER_URL")
                .endsWith("/app/jp.co.weltalin.android.yjtop"));

        // Long-press on the installed app: "Add shortcut to home" sends the shortcut to the home app.
        ExpandableListView list = activity.mAppFragment.getExpandableListView();
        // Index 1 is the row after the first group's header, which is the Shopping row, as the
        // shortcut name asserted below confirms.
        list.showContextMenuForChild(list.getChildAt(1));
        final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The menu's two items appear only after the dialog is laid out; item 1 is the shortcut
        // item.
        waitFor(() -> menu.getListView().getChildCount() == 2);
        shadowOf(menu).clickOnItem(1);
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        // The last broadcast is taken because earlier ones may have been sent by other steps.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Shopping", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // The services tab lists each service once; a tap opens the page and is counted.
        activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
        waitFor(() -> activity.mServiceAdapterFlags.containsAll(EnumSet.of(DataListType.SVC_RECOMMEND,
                DataListType.SVC_RSS_SOFTBANK, DataListType.SVC_RSS_YAHOO)));
        assertListedOnce(activity.mServiceAdapter, false);
        YJWidgetLauncherData weather = child(activity.mServiceAdapter, "天気・災害");
        tap(activity.mServiceAdapter, "天気・災害");
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The page may be passed either in EXTRA_YBROWSER_URL or as the intent data; either way it
        // must be the row's link.
        assertEquals(weather.mLink, page.getStringExtra("EXTRA_YBROWSER_URL") != null
                ? page.getStringExtra("EXTRA_YBROWSER_URL") : page.getDataString());
        // Service counts are keyed by the row's link, not its name.
        waitFor(() -> count(app, weather.mLink, true) == 1);
    }

    @Test
    public void anIconThatCannotBeReadShowsThePlaceholder() throws Exception {
        YJWidgetLauncherActivity activity = Robolectric.buildActivity(YJWidgetLauncherActivity.class).setup().get();
        final YJWidgetLauncherData service = YJWidgetLauncherData.createServiceData("News",
                "https://m.weltalin.co.jp/service/news", "https://m.weltalin.co.jp:1/icon/news.png");
        activity.requestIcon(service);
        // The flag must be set even though the fetch failed, so the wait ends only once the
        // request has finished.
        waitFor(() -> service.mIconRequestFlag);
        assertNull(service.mIcon);
        assertTrue(service.mNoIconFlag);
    }
}
