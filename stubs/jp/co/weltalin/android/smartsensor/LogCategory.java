package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's log record categories (the project logs none).
 */
enum LogCategory {
}
