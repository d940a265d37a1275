/*
 * Runs a GeoCoderRequest while the WebApiServer is started before the test and stopped after it,
 * then parses the body handed to the listener with SearchResultParser. The test idles the main
 * looper while it waits up to ten seconds for a body, then checks the single result's address and
 * coordinates.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.webapi.WebApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoCoderRequestTest {

    @Before
    public void startServer() throws Exception {
        WebApiServer.start();
    }

    @After
    public void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void anAddressSearchGivesThatAddressesCoordinates() throws Exception {
        // Synchronized because the listener may be called from another thread while the wait loop
        // reads the list.
        final List<byte[]> bodies = Collections.synchronizedList(new ArrayList<byte[]>());
        GeoCoderRequest request = new GeoCoderRequest("appid");
        request.setListener(new ApiListener() {
            public void onYOLPApiComplete(int id, String url, byte[] body) {
                bodies.add(body);
            }

            public void onYOLPApiCancelled(int id, String url) {
            }
        });
        request.setQuery("大阪府大阪市北区梅田3丁目");
        request.search();
        long end = System.currentTimeMillis() + 10000;
        while (bodies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // bodies.get(0) throws if nothing arrived within the wait, which is how a timeout fails
        // the test.
        SearchResults results = SearchResultParser.parse(bodies.get(0));
        assertEquals(1, results.size());
        SearchItem item = results.get(0);
        assertEquals("大阪府大阪市北区梅田3丁目", item.address);
        assertEquals("34.702485", item.latitude);
        assertEquals("135.495951", item.longitude);
    }
}
