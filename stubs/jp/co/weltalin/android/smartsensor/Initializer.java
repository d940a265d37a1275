package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's one-time set-up before an ASID is made: nothing to set up.
 */
class Initializer {

    static void init() {
    }
}
