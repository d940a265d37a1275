/*
 * Checks that UniqueDailyCounter reports an id to the Tracker at most once per calendar day, and
 * that the stored day carries over to a fresh counter. The subclass hooks createCountRequest to
 * collect each request thread. count() then joins them all, so each check sees the state stored by
 * the previous request.
 */
package jp.co.weltalin.android.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniqueDailyCounterTest {
    private final List<String> tracked = new ArrayList<String>();

    @Test
    public void countsEachIdOnceADay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Tracker tracker = new Tracker(context) {
            @Override
            public void track(String trackingId) {
                tracked.add(trackingId);
            }
        };
        final List<Thread> requests = new ArrayList<Thread>();
        UniqueDailyCounter counter = new UniqueDailyCounter(context, tracker) {
            @Override
            UniqueCountRequest createCountRequest(String trackingId, String currentDate) {
                UniqueCountRequest request = super.createCountRequest(trackingId, currentDate);
                requests.add(request);
                return request;
            }
        };
        // The first three calls fall on one day: a is tracked, the repeated a is not, and b is
        // tracked. The fourth call, at 00:01 the next day, tracks a again.
        count(counter, requests, "a", new GregorianCalendar(2026, 0, 5, 9, 0));
        count(counter, requests, "a", new GregorianCalendar(2026, 0, 5, 23, 0));
        count(counter, requests, "b", new GregorianCalendar(2026, 0, 5, 23, 0));
        count(counter, requests, "a", new GregorianCalendar(2026, 0, 6, 0, 1));
        // A new counter reads the day that the first one stored.
        count(new UniqueDailyCounter(context, tracker), requests, "b", new GregorianCalendar(2026, 0, 5, 23, 30));
        // The fifth call, b back on the first day, tracks nothing, which leaves [a, b, a].
        assertEquals("[a, b, a]", tracked.toString());
    }

    private static void count(UniqueDailyCounter counter, List<Thread> requests, String id,
            GregorianCalendar when) throws InterruptedException {
        counter.countIfNewDay(id, when.getTime());
        // Joins every request made so far; join on a request that has already finished returns at
        // once.
        for (Thread request : requests) {
            request.join();
        }
    }
}
