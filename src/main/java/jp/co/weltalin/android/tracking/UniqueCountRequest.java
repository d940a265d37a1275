package jp.co.weltalin.android.tracking;

import android.content.SharedPreferences;

/**
 * Records, off the calling thread, the day a tracking id was last counted.
 */
class UniqueCountRequest extends Thread {
    private final SharedPreferences prefs;
    private final String trackingId;
    private final String date;

    UniqueCountRequest(SharedPreferences prefs, String trackingId, String date) {
        this.prefs = prefs;
        this.trackingId = trackingId;
        this.date = date;
    }

    @Override
    public void run() {
        prefs.edit().putString(trackingId, date).commit();
    }
}
