package jp.co.weltalin.android.tracking;

import android.content.SharedPreferences;

/**
 * Stores the day a tracking id was last counted, so UniqueDailyCounter counts it once a day.
 */
class UniqueCountRequest extends Thread {
    private SharedPreferences prefs;
    private String trackingId;
    private String currentDate;

    UniqueCountRequest(SharedPreferences prefs, String trackingId, String currentDate) {
        this.prefs = prefs;
        this.trackingId = trackingId;
        this.currentDate = currentDate;
    }

    @Override
    public void run() {
        prefs.edit().putString(trackingId, currentDate).commit();
    }
}
