/*
 * Sends two real requests through YJWidgetRequestManager to WebApiServer, which is started before
 * each test and stopped after it. The test then checks that the forecasts parsed from the two
 * bodies carry different prefecture and area codes. The listener keeps only status-2 bodies, keyed
 * by cache group. The test thread polls that map until both bodies are present or 10 s pass, and
 * finishes the manager before parsing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.weltalin.android.webapi.WebApiServer;
import jp.co.weltalin.android.ycommonwidget.WeatherForecast;
import jp.co.weltalin.android.ycommonwidget.WeatherUrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetRequestManagerWebApiTest {

    @Before
    public void startServer() throws Exception {
        WebApiServer.start();
    }

    @After
    public void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void forecastsForTwoPositionsDiffer() throws Exception {
        // A concurrent map, because the listener writes to it asynchronously while the test thread
        // reads its size.
        final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
        YJWidgetRequestManager manager = new YJWidgetRequestManager(RuntimeEnvironment.getApplication());
        manager.setOnCacheListener(new YJWidgetCacheControllerListener() {
            public void onCacheComplete(int code, String url, String cacheGroup, int flags, List data, int status) {
                // Answers with any other status are ignored, so the map holds at most one body per
                // cache group.
                if (status == 2) {
                    bodies.put(cacheGroup, (byte[]) data.get(0));
                }
            }
        });
        // Tokyo over HTTP, Osaka over HTTPS (the stand-in's certificate is trusted through the
        // test JVM's trust store).
        manager.request(WeatherUrlUtil.buildWeatherUrlFromCoords(35.6812, 139.7671, "appid"), "tokyo", null, 0, 0, 0);
        // The anchored pattern rewrites only a leading "http:", so a URL that already starts with
        // "https:" is left as it is.
        manager.request(WeatherUrlUtil.buildWeatherUrlFromCoords(34.7025, 135.4960, "appid")
                .replaceFirst("^http:", "https:"), "osaka", null, 0, 0, 0);
        // After a timeout a missing body is null, and new ByteArrayInputStream(null) throws a
        // NullPointerException, which fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (bodies.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        manager.finish();
        WeatherForecast tokyo = WeatherUrlUtil.parseWeatherForecast(new ByteArrayInputStream(bodies.get("tokyo")));
        WeatherForecast osaka = WeatherUrlUtil.parseWeatherForecast(new ByteArrayInputStream(bodies.get("osaka")));
        assertEquals("13", tokyo.prefCode);
        assertEquals("4410", tokyo.areaCode);
        assertEquals("27", osaka.prefCode);
        assertEquals("6200", osaka.areaCode);
    }
}
