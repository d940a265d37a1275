package jp.co.weltalin.android.smartsensor;

import java.util.ArrayList;

/**
 * Stand-in for the SmartSensor SDK's list of page modules sent with a view beacon.
 */
class ModuleList extends ArrayList<JsonObject> {
}
