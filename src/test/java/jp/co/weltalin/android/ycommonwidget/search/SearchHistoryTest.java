/*
 * Records 101 queries through the search activity's query list, then checks that the store holds
 * 100 rows and no longer has the first query.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void historyKeepsTheNewestHundredQueries() throws Exception {
        // Clears the store singleton so that this test gets a store bound to its own application,
        // not one left from an earlier test.
        ReflectionHelpers.setStaticField(SearchHistoryStore.class, "instance", null);
        SearchActivityBase activity = Robolectric.buildActivity(YJWidgetSearchActivity.class,
                new Intent()).setup().get();
        for (int i = 0; i <= 100; i++) {
            activity.searchQueryList.recordQuery("query " + i, false);
            // Sleeps 1 ms so that successive queries do not share a millisecond.
            Thread.sleep(1);
        }
        SearchHistoryStore store = SearchHistoryStore.getInstance(activity);
        assertEquals(100, store.countHistory());
        Cursor oldest = store.queryHistory(null, "query = ?", new String[] { "query 0" }, null);
        assertEquals(0, oldest.getCount());
        oldest.close();
    }
}
