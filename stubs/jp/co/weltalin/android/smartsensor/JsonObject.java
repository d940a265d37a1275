package jp.co.weltalin.android.smartsensor;

import java.util.HashMap;

/**
 * Stand-in for the SmartSensor SDK's JSON object: a map of names to values.
 */
class JsonObject extends HashMap<String, Object> {
}
