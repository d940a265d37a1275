/*
 * Inserts and counts search history rows through the SearchHistoryStore singleton for the given
 * context.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.ContentValues;
import android.content.Context;

/** Writes and counts the stored search history for tests in other packages. */
public final class SearchHistoryRows {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private SearchHistoryRows() {
    }

    public static void add(Context context, String query) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryStore.Columns.QUERY, query);
        // The current time in milliseconds is the row's history time, so rows added within the
        // same millisecond share it.
        values.put(SearchHistoryStore.Columns.HISTORY_TIME, System.currentTimeMillis());
        SearchHistoryStore.getInstance(context).insertHistory(values);
    }

    public static long count(Context context) {
        return SearchHistoryStore.getInstance(context).countHistory();
    }
}
