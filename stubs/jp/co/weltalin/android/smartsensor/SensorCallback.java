package jp.co.weltalin.android.smartsensor;

/**
 * Stand-in for the SmartSensor SDK's initialization callback (the project passes none).
 */
interface SensorCallback {
}
