package jp.co.weltalin.android.smartsensor;

import java.util.HashMap;

/**
 * Stand-in for the SmartSensor SDK's base of beacon parameters: a map of names to values.
 */
class BaseParams extends HashMap<String, Object> {

    void setValue(String key, String value) {
        put(key, value);
    }
}
