package jp.co.weltalin.android.smartsensor;

import java.util.ArrayList;

/**
 * Stand-in for the SmartSensor SDK's JSON array: a list of values.
 */
public class JsonArray extends ArrayList<Object> {
}
