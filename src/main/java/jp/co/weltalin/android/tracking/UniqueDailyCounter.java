/*
 * Sends a tracking hit for an id at most once per calendar day. It stores the last counted date
 * per id in private shared preferences. countIfNewDay compares the stored yyyyMMdd string with the
 * given date. When they differ, it tracks the id and then starts a request that records the new
 * date.
 */
package jp.co.weltalin.android.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UniqueDailyCounter {
    /**
     * Uses the device's default time zone, so the day boundary follows local time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.JAPAN);
    private Tracker tracker;
    private SharedPreferences prefs;

    public UniqueDailyCounter(Context context, Tracker tracker) {
        this.tracker = tracker;
        this.prefs = context.getSharedPreferences("unique_rd_count", Context.MODE_PRIVATE);
    }

    public void countIfNewDay(String trackingId, Date date) {
        String lastCounted = prefs.getString(trackingId, "");
        String currentDate = formatDate(date);
        // A value stored on an earlier day differs from today's string, so a hit is sent; a value
        // from the same day matches and nothing is sent.
        if (! lastCounted.equals(currentDate)) {
            tracker.track(trackingId);
            
            // The new date is stored by a separately started request, after the hit has been
            // dispatched.
            createCountRequest(trackingId, currentDate).start();
        }
    }

    UniqueCountRequest createCountRequest(String trackingId, String currentDate) {
        return new UniqueCountRequest(prefs, trackingId, currentDate);
    }

    String formatDate(Date date) {
        return dateFormat.format(date);
    }
}
