package jp.co.weltalin.android.smartsensor;

import java.util.HashMap;

/**
 * Stand-in for the SmartSensor SDK's beacon parameter map.
 */
class BeaconParamMap extends HashMap<String, Object> {

    void putParam(String key, String value) {
        put(key, value);
    }
}
