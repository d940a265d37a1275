package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's parameter key filter: every named key is allowed.
 */
class KeyFilter {

    static boolean isAllowed(String key) {
        return key != null;
    }
}
