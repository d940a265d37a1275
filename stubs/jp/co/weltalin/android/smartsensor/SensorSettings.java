package jp.co.weltalin.android.smartsensor;

import android.content.Context;

/**
 * Stand-in for the SmartSensor SDK's settings: no debug log, beacons off, no default space id.
 */
class SensorSettings {
    private static SensorSettings instance;
    Context context;

    static synchronized SensorSettings getInstance() {
        if (instance == null) {
            instance = new SensorSettings();
        }
        return instance;
    }

    boolean isDebug() {
        return false;
    }

    boolean isEnabled() {
        return false;
    }

    boolean isTracking() {
        return false;
    }

    String getDefaultSpaceId() {
        return "";
    }
}
