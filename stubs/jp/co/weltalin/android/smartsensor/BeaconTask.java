package jp.co.weltalin.android.smartsensor;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the SmartSensor SDK's tracking beacon task. The beacon server can't be had here:
 * running it sends nothing.
 */
class BeaconTask implements Runnable {

    BeaconTask(Context context, long spaceId, String eventCategory, String eventLabel) {
    }

    static String buildClickData(String sec, String slk, String pos, HashMap linkData) {
        return sec + ":" + slk + ":" + pos;
    }

    static String buildEventData(String eventName, HashMap params) {
        return eventName;
    }

    static String buildViewData(JsonObject params) {
        return String.valueOf(params);
    }

    @Override
    public void run() {
    }
}
