/*
 * Exercises the cache path of YJWidgetRequestManager under Robolectric. Each test writes a body
 * with writeCache, issues request, and then takes the answer that the listener puts on a queue.
 * Every test gets a new manager from the field initializers, and finish is called on it after each
 * test. Because the second request in a test is made only after the first answer is taken, answers
 * are read in request order.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetRequestManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final YJWidgetRequestManager manager = new YJWidgetRequestManager(context);
    /**
     * A blocking queue lets the test thread wait with a timeout for callbacks that arrive
     * asynchronously.
     */
    private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();

    {
        manager.setOnCacheListener(new YJWidgetCacheControllerListener() {
            @Override
            public void onCacheComplete(int code, String url, String group, int flags, List data, int status) {
                // Element layout read by the tests: 0 is url, 1 is status, 2 is the data list, 3
                // is flags.
                results.add(new Object[] {url, status, data, flags});
            }
        });
    }

    @After
    public void finish() {
        manager.finish();
    }

    private Object[] next() throws InterruptedException {
        // poll returns null after 10 s with nothing queued, and the assertion turns that into a
        // "no answer" failure instead of a later NullPointerException.
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result;
    }

    @Test
    public void freshCacheAnswersWithoutNetwork() throws Exception {
        byte[] body = "<rss/>".getBytes("UTF-8");
        manager.writeCache("http://feed.example/a.rss", "group_a", body);

        // The entry was written just before, with 60000 as the fourth argument, so the test
        // expects status 3 with the written body as the first list element.
        manager.request("http://feed.example/a.rss", "group_a", null, 60000, 0, 0);

        Object[] result = next();
        assertEquals(3, result[1]);
        assertArrayEquals(body, (byte[]) ((List) result[2]).get(0));
    }

    @Test
    public void offlineAnswersFromAnyCacheElseFails() throws Exception {
        // A null active network makes ConnectivityManager report no connection for the rest of
        // this test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        byte[] body = "<rss/>".getBytes("UTF-8");
        manager.writeCache("http://feed.example/old.rss", "group_old", body);
        // The short sleep makes the entry older than the 1 passed below instead of 60000, yet
        // offline the test still expects the cached body.
        Thread.sleep(5);

        manager.request("http://feed.example/old.rss", "group_old", null, 1, 0, 0);
        Object[] cached = next();
        // Nothing is cached for this URL and there is no network, so the test expects status 1, an
        // empty list and bit 2 set in the flags.
        manager.request("http://feed.example/none.rss", "group_none", null, 60000, 0, 0);
        Object[] failed = next();

        assertEquals(3, cached[1]);
        assertArrayEquals(body, (byte[]) ((List) cached[2]).get(0));
        assertEquals(1, failed[1]);
        assertTrue(((List) failed[2]).isEmpty());
        assertEquals(2, (Integer) failed[3] & 2);
    }
}
