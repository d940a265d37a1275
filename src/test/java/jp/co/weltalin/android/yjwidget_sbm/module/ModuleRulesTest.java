/*
 * Robolectric tests of module classes against a listener that records every call instead of acting
 * on it. recorder builds that listener as a dynamic proxy, which logs each call as its method name
 * plus the argument array. count reads that log, start initializes a module with fixed values and
 * attaches the recorder, and shown inflates a module's RemoteViews and gathers every TextView
 * text. Each test drives a module directly (startRequest, processResponse and so on) and then
 * checks either the recorded calls or the rendered text.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidget4x1Service;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetNewsReaderService;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;

/** Rules the modules' requests and answers rest on, with the service's side recorded. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private YJWidgetModuleListener recorder() {
        return (YJWidgetModuleListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {YJWidgetModuleListener.class}, (proxy, method, args) -> {
                    // A call with arguments is logged as, say, "startRequest[false]", and a call
                    // without them as the bare name.
                    calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
                    // Boolean listener methods answer true, and all other methods get null back.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    private long count(String name) {
        // Matching on name plus "[" counts only calls that carried arguments and never a longer
        // method name sharing the prefix.
        return calls.stream().filter(c -> c.startsWith(name + "[")).count();
    }

    private <T extends YJWidgetModuleBase> T start(T module) {
        module.initialize("appid", "login", R.id.yjwidget_left_module, 0, "ORIGINAL", 1, 1);
        module.setOnModuleListener(recorder());
        return module;
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|', so "17|" matches any
     * text ending in 17.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            all.append(((android.widget.TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private String shown(RemoteViews views) {
        return texts(views.apply(app, new FrameLayout(app)));
    }

    @Test
    public void feedClockSendsNoRequestThatWouldDropTheOthers() {
        YJWidgetModuleFeedClock clock = start(new YJWidgetModuleFeedClock(app, YJWidget4x1Service.class));
        clock.startRequest(false);
        clock.checkCacheExpire();
        clock.resume();
        clock.stopRequest();
        clock.uninitialize();
        // The clock module must make none of these listener calls at any point from start to
        // uninitialize.
        assertEquals(0, count("startRequest") + count("stopRequest") + count("deleteCache"));
    }

    @Test
    public void weatherAnswerEndsTheRequestAndShowsNoMissingRainChance() {
        // Stores a place and its coordinates before the weather module is built and started.
        new YJWidgetPreferenceManager(app).setPreferenceWeather("place", "35.681236", "139.767125");
        YJWidgetModuleYWeatherToday weather = start(new YJWidgetModuleYWeatherToday(app, YJWidgetNewsReaderService.class));
        weather.startRequest(false);
        assertEquals(1, count("startRequest"));
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        // The only day is dated today, so it is current whenever the test runs, and it has no
        // rain-chance element, which is why "null" must not appear in the view.
        String body = "<days><pref><code>13</code><area><url>http://weather.example/13</url><day><date>" + today
                + "</date><weather><code>100</code></weather><temp><min>8</min><max>17</max></temp></day></area></pref></days>";
        weather.processResponse(200, "url", "YJWIDGET_MODULE_WEATHER", body.getBytes(StandardCharsets.UTF_8), 2, 0);

        String shown = shown(weather.getRemoteView());
        assertTrue(shown, shown.contains("17|") && shown.contains("8|"));
        assertFalse(shown, shown.contains("null"));
        // The answer ended the request, so the one after the cache expires goes out.
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        weather.startRequest(false);
        assertEquals(2, count("startRequest"));
    }

    @Test
    public void topicsSkipAnEmptyFeedAndShowTheOthers() {
        YJWidgetModuleYTopics topics = start(new YJWidgetModuleYTopics(app, YJWidget4x1Service.class));
        // The first feed is an empty rss element, so the module has to skip it and still show the
        // second feed's single headline.
        String body = "<feeds><rss/><rss><channel><title>t</title><item><title>Headline one</title>"
                + "<link>http://news.example/1</link></item></channel></rss></feeds>";
        topics.processResponse(200, "url", "YJWIDGET_MODULE_TOPICS", body.getBytes(StandardCharsets.UTF_8), 2, 0);
        assertTrue(shown(topics.getRemoteView()).contains("Headline one"));
    }
}
