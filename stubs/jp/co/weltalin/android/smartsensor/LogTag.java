package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's log record tags (the project logs none).
 */
enum LogTag {
}
