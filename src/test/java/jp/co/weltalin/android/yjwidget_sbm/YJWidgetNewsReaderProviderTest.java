/*
 * Places the news widget with a stored weather place and waits until it shows a top-news line and
 * today's temperatures, fetched from WebApiServer, which runs for the whole class.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import jp.co.weltalin.android.webapi.WebApiServer;

/** The news widget, placed on the home screen, with the web-API stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
// The JDK's own TLS reaches the stand-in's HTTPS; Conscrypt's fails on its certificate's curves.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YJWidgetNewsReaderProviderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        WebApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WebApiServer.stop();
    }

    private static String text(View widget, int id) {
        // Returns empty text while the view is not yet in the drawn widget, so the wait predicate
        // stays false instead of throwing.
        View view = widget.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheTopicsFeedAndTodaysWeatherForTheStoredPlace() throws Exception {
        // The place is stored before placing so the first draw can fetch its weather.
        new YJWidgetPreferenceManager(RuntimeEnvironment.getApplication())
                .setPreferenceWeather("丸の内", "35.681236", "139.767125");
        ServiceController<? extends Service> service = WidgetHost.place(YJWidgetNewsReaderProvider.class);
        try {
            // The top news feed is the stand-in's "pickup" category, labelled 主要.
            View widget = WidgetHost.await(YJWidgetNewsReaderProvider.class,
                    w -> text(w, R.id.yjwidget_module_topics_text1).startsWith("主要：")
                            && text(w, R.id.yjwidget_module_weather_max).matches("-?\\d+.*"));
            // Temperatures must begin with a whole number, optionally negative, and may be
            // followed by a unit or other text.
            assertTrue(text(widget, R.id.yjwidget_module_weather_min).matches("-?\\d+.*"));
        } finally {
            // The widget is removed in finally, since this class has no per-test teardown.
            service.destroy();
        }
    }
}
