/*
 * Sends a tracking request for an id on a new thread per call, unless the static switch is off.
 */
package jp.co.weltalin.android.tracking;

import android.content.Context;

public class Tracker {
    /**
     * Static, so it gates every Tracker instance in the process at once.
     */
    private static boolean enabled = true;
    private Context context;

    public Tracker(Context context) {
        this.context = context;
    }

    public void track(String trackingId) {
        if (enabled) {
            TrackingThread trackingThread = createTrackingThread(trackingId);
            trackingThread.start();
        }
    }

    TrackingThread createTrackingThread(String trackingId) {
        return new TrackingThread(context, trackingId);
    }
}
