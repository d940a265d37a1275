/*
 * Starts each settings screen with the EXTRA_WIDGET_TYPE extra the widget passes, mostly "4_1",
 * and checks where clicks lead and what is stored. The settings are read back through
 * YJWidgetColorUtils, YJWidgetModuleManager and YJWidgetUtils. Screens that only navigate are
 * checked by the class of the next started intent, since Robolectric records it without launching
 * it. Both RecyclerView lists must be measured and laid out before row can reach their holders.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import net.margaritov.preference.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleManager;

/** The settings screens, each started as the widget's settings button starts them. */
@RunWith(RobolectricTestRunner.class)
public class YJWidgetSettingsTest {
    /**
     * Package-private so YJWidgetSettingsOtherTest can pass the same extra.
     */
    static final String EXTRA_WIDGET_TYPE = "jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent forWidget(Class<? extends Activity> screen, String type) {
        return new Intent(app, screen).putExtra(EXTRA_WIDGET_TYPE, type);
    }

    private static String tabScreen(TabHost tabs, int index) {
        // The spec is found by its tag using the tab's label text, so this assumes each tab's tag
        // equals its label; the class returned is that of the tab's content intent.
        TabHost.TabSpec spec = Shadow.<ShadowTabHost>extract(tabs).getSpecByTag(tabs.getTabWidget()
                .getChildTabViewAt(index).<TextView>findViewById(R.id.tab_text).getText().toString());
        return Shadow.<ShadowTabHost.ShadowTabSpec>extract(spec).getContentAsIntent().getComponent().getClassName();
    }

    private static String clickOpens(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Throws a NullPointerException if the click started nothing.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    @Config(shadows = RealTabs.class)
    public void tabsOpenAndViewSettingsLeadToTheirPages() {
        YJWidgetSettingsTopActivity top = start(YJWidgetSettingsTopActivity.class,
                forWidget(YJWidgetSettingsTopActivity.class, "4_1"));
        TabHost tabs = top.getTabHost();
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals(YJWidgetSettingsViewActivity.class.getName(), tabScreen(tabs, 0));
        assertEquals(YJWidgetSettingsActivity.class.getName(), tabScreen(tabs, 1));
        // With the other-settings tab current, its label is white and the unselected label is
        // white at alpha 128.
        tabs.setCurrentTab(YJWidgetSettingsTopActivity.INDEX_SETTINGS_OTHER);
        TextView other = tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text);
        TextView view = tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text);
        assertEquals(Color.WHITE, other.getCurrentTextColor());
        assertEquals(YJWidgetColorUtils.alpha(Color.WHITE, 128), view.getCurrentTextColor());
        start(YJWidgetSettingsActivity.class, forWidget(YJWidgetSettingsActivity.class, "4_1"));

        YJWidgetSettingsViewActivity settings = start(YJWidgetSettingsViewActivity.class,
                forWidget(YJWidgetSettingsViewActivity.class, "4_1"));
        assertEquals(YJWidgetSettingsColorActivity.class.getName(), clickOpens(settings, R.id.view_color));
        assertEquals(YJWidgetSettingsModuleActivity.class.getName(), clickOpens(settings, R.id.view_module));
        assertEquals(YJWidgetSettingsFeedActivity.class.getName(), clickOpens(settings, R.id.view_feed));
        settings.findViewById(R.id.view_notification).performClick();
        Intent notification = shadowOf(settings).getNextStartedActivity();
        assertEquals(YJWidgetSettingsNotificationActivity.class.getName(), notification.getComponent().getClassName());
        // It keeps the widget's colours and shows its back button.
        assertEquals("4_1", notification.getStringExtra(EXTRA_WIDGET_TYPE));
        assertTrue(notification.hasExtra("from"));
        assertEquals(YJWidgetSettingsViewGuideActivity.class.getName(), clickOpens(settings, R.id.view_help));

        // The news and search widgets have no module or feed pages.
        YJWidgetSettingsViewActivity news = start(YJWidgetSettingsViewActivity.class,
                forWidget(YJWidgetSettingsViewActivity.class, "NR"));
        assertEquals(View.GONE, news.findViewById(R.id.view_module).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.view_feed).getVisibility());
    }

    @Test
    public void colourChoicesAreStoredPerWidgetTypeAndReadBack() {
        YJWidgetSettingsColorActivity colour = start(YJWidgetSettingsColorActivity.class,
                forWidget(YJWidgetSettingsColorActivity.class, "4_1"));

        // A touch on the palette's square: top right is the full colour of the hue (red at 0).
        ColorPickerView picker = colour.findViewById(R.id.yjw_select_color_picker_view);
        // The picker is given an 800 by 800 layout so the touch coordinates fall inside it.
        picker.layout(0, 0, 800, 800);
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 699f, 0f, 0));
        int picked = YJWidgetColorUtils.readBackgroundColor(app, "4_1");
        // OR-ing in 0xff000000 ignores the stored alpha and compares only RGB with red; "NR" keeps
        // its own value, so colours are stored per widget type.
        assertEquals(Color.RED, picked | 0xff000000);
        assertEquals(Color.argb(205, 0, 0, 0), YJWidgetColorUtils.readBackgroundColor(app, "NR"));

        // A hex entry is applied; a malformed one turns the field red and changes nothing.
        EditText hex = colour.findViewById(R.id.yjw_color_select_hex);
        // Eight hex digits are read as ARGB: alpha 0x80, full green.
        hex.setText("8000FF00");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0x8000FF00, YJWidgetColorUtils.readBackgroundColor(app, "4_1"));
        // Five digits are malformed, so the stored colour stays 0x8000FF00.
        hex.setText("12345");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Color.RED, hex.getCurrentTextColor());
        assertEquals(0x8000FF00, YJWidgetColorUtils.readBackgroundColor(app, "4_1"));

        // A recommended colour sets both; white text then the black text button.
        colour.findViewById(R.id.yjw_select_color_white).performClick();
        // The white choice stores a half-transparent white background and black text.
        assertEquals(0x80FFFFFF, YJWidgetColorUtils.readBackgroundColor(app, "4_1"));
        assertEquals(Color.BLACK, YJWidgetColorUtils.readFontColor(app, "4_1"));
        // The white-text button changes only the font colour and moves the tick marks.
        colour.findViewById(R.id.yjw_select_color_font_white).performClick();
        assertEquals(Color.WHITE, YJWidgetColorUtils.readFontColor(app, "4_1"));
        assertEquals(View.VISIBLE, colour.findViewById(R.id.font_color_white).getVisibility());
        assertEquals(View.INVISIBLE, colour.findViewById(R.id.font_color_black).getVisibility());
    }

    @Test
    public void notificationSearchBarShowsItsButtonsAndGoes() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        YJWidgetSettingsNotificationActivity screen = start(YJWidgetSettingsNotificationActivity.class,
                YJWidgetSettingsNotificationActivity.makeIntent(app));
        // No notification exists before the first click; the same click later turns the bar off
        // again.
        assertEquals(0, shadowOf(notifications).size());

        screen.findViewById(R.id.notification_line).performClick();
        assertTrue(YJWidgetUtils.useNotificationWidget(app));
        // Looked up by id 13000091, the same id that must be absent after the second click.
        android.app.Notification bar = shadowOf(notifications).getNotification(13000091);
        assertNotNull(bar);
        assertTrue((bar.flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);
        // Inflating the RemoteViews in the application context gives real buttons that can be
        // clicked.
        View shown = bar.contentView.apply(app, null);
        assertEquals(YJWidgetSearchActivity.class.getName(), opens(shown, 2131624229));
        assertEquals(YJWidgetSearchActivity.class.getName(), opens(shown, R.id.button_voice));
        assertEquals(YJWidgetSettingsNotificationActivity.class.getName(), opens(shown, R.id.button_setting));

        screen.findViewById(R.id.notification_line).performClick();
        assertFalse(YJWidgetUtils.useNotificationWidget(app));
        assertNull(shadowOf(notifications).getNotification(13000091));
    }

    private String opens(View bar, int id) {
        bar.findViewById(id).performClick();
        // The bar's buttons are not inside an activity, so the started intent is read from the
        // application's shadow.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // hence the measure and layout first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addingAndRemovingModulesStoresTheSettingTheWidgetReads() {
        String before = YJWidgetModuleManager.getModuleSetting(app, "4_1");
        // The setting reads "icons:feeds", each part comma-separated; icons[1] requires at least
        // two icon slots.
        String[] icons = before.split(":")[0].split(",");
        String feeds = before.split(":")[1];
        YJWidgetSettingsModuleActivity modules = start(YJWidgetSettingsModuleActivity.class,
                forWidget(YJWidgetSettingsModuleActivity.class, "4_1"));
        RecyclerView selected = modules.findViewById(R.id.module_selected_list);
        RecyclerView all = modules.findViewById(R.id.module_list);

        // Removing the first module empties its slot; the feeds stay.
        row(selected, 0).performClick();
        String empty = YJWidgetSettingsModuleData.EMPTY.mTag;
        // Its slot now holds the EMPTY tag, while the second icon and the feeds stay as they were.
        assertEquals(empty + "," + icons[1] + ":" + feeds, YJWidgetModuleManager.getModuleSetting(app, "4_1"));

        // Adding one from the list fills the empty slot.
        int added = -1;
        // Stops at the first unticked module, records its position, and clicks it.
        for (int i = 0; i < all.getAdapter().getItemCount() && added < 0; i++) {
            CheckBox box = row(all, i).findViewById(R.id.module_select_check);
            if (!box.isChecked()) {
                row(all, i).performClick();
                added = i;
            }
        }
        String[] after = YJWidgetModuleManager.getModuleSetting(app, "4_1").split(":");
        assertEquals(feeds, after[1]);
        // The second slot is untouched, and the first no longer holds EMPTY.
        assertEquals(icons[1], after[0].split(",")[1]);
        assertFalse(after[0].split(",")[0].equals(empty));
        assertTrue(((CheckBox) row(all, added).findViewById(R.id.module_select_check)).isChecked());
    }

    @Test
    public void feedsChosenAreStoredAfterTheIcons() {
        String[] before = YJWidgetModuleManager.getModuleSetting(app, "4_1").split(":");
        YJWidgetSettingsFeedActivity feeds = start(YJWidgetSettingsFeedActivity.class,
                forWidget(YJWidgetSettingsFeedActivity.class, "4_1"));
        RecyclerView all = feeds.findViewById(R.id.module_list);
        // One list is shown: the screen's second list, given the same adapter, is not.
        assertEquals(View.GONE, feeds.findViewById(R.id.yjw_module_list).getVisibility());
        int added = 0;
        // Walks to the first feed row that is not ticked.
        while (((CheckBox) row(all, added).findViewById(R.id.module_select_check)).isChecked()) {
            added++;
        }
        row(all, added).performClick();
        String[] after = YJWidgetModuleManager.getModuleSetting(app, "4_1").split(":");
        // Changing feeds leaves the icon part as it was.
        assertEquals(before[0], after[0]);
        // The feed ticked takes the free fourth slot, after the three default feeds.
        assertEquals(3, before[1].split(",").length);
        // The new feed is appended after a comma, giving four entries.
        assertTrue(after[1].startsWith(before[1] + ",") && after[1].split(",").length == 4);
        assertTrue(((CheckBox) row(all, added).findViewById(R.id.module_select_check)).isChecked());
    }
}
