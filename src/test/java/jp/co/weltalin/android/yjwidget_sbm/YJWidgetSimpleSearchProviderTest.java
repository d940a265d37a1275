/*
 * Places the search widget through the WidgetHost shadow, taps its search box, voice-search view
 * and settings view, and follows each tap to the screen it finally opens. A tap fires the widget's
 * pending intent, which starts the widget's service. The helper hands that intent to the running
 * service, which starts YJWidgetSetupGuideActivity as a router, and the router in turn starts the
 * target screen. The second test gives the router a tap whose screen name matches nothing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The search widget's taps, through its service and the tap router. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class YJWidgetSimpleSearchProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a view of the widget and returns the screen the tap router opens for it. */
    private Intent tap(ServiceController<? extends Service> service, View widget, int id) {
        widget.findViewById(id).performClick();
        // Takes the service start that the click recorded and delivers it to the running service
        // with flags 0 and start id 2. The service's reaction is what queues the router activity
        // read on the next line.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(YJWidgetSetupGuideActivity.class.getName(), routed.getComponent().getClassName());
        // Only create() is run: the router is expected to start its target during onCreate, which
        // is why the next started activity is read straight after.
        ActivityController<YJWidgetSetupGuideActivity> router =
                Robolectric.buildActivity(YJWidgetSetupGuideActivity.class, routed).create();
        Intent opened = shadowOf(router.get()).getNextStartedActivity();
        router.destroy();
        return opened;
    }

    @Test
    public void tapsOpenSearchVoiceSearchAndSettings() throws Exception {
        // Granted before the widget is placed; the wait below requires the voice-search view to be
        // present before any tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<? extends Service> service = WidgetHost.place(YJWidgetSimpleSearchProvider.class);
        try {
            View widget = WidgetHost.await(YJWidgetSimpleSearchProvider.class, w -> w.findViewById(R.id.call_voice_search) != null);

            Intent search = tap(service, widget, R.id.yjwidget_searchbox);
            assertEquals(YJWidgetSearchActivity.class.getName(), search.getComponent().getClassName());
            // The "recognize" extra is what tells plain search from voice search: absent or false
            // for the search box, true for the voice button.
            assertTrue(!search.getBooleanExtra("recognize", false));

            Intent voice = tap(service, widget, R.id.call_voice_search);
            assertEquals(YJWidgetSearchActivity.class.getName(), voice.getComponent().getClassName());
            assertTrue(voice.getBooleanExtra("recognize", false));

            Intent settings = tap(service, widget, R.id.yjwidget_setting);
            assertEquals(YJWidgetSettingsTopActivity.class.getName(), settings.getComponent().getClassName());
        } finally {
            // Destroyed in finally so that a failed assertion still tears the service down.
            service.destroy();
        }
    }

    @Test
    public void aTapNoScreenAnswersIsDroppedWithoutACrash() {
        Intent tap = new Intent(app, YJWidgetSetupGuideActivity.class)
                .setAction(AbstractYJWidgetService.ACTION_START_ACTIVITY)
                .putExtra("activity_name", "search_ranking_list");
        ActivityController<YJWidgetSetupGuideActivity> router =
                Robolectric.buildActivity(YJWidgetSetupGuideActivity.class, tap).create();
        // Nothing is started for this name, and the router finishes instead of throwing.
        assertNull(shadowOf(router.get()).getNextStartedActivity());
        assertTrue(router.get().isFinishing());
    }
}
