package jp.co.weltalin.android.smartsensor;

import android.content.Context;

/**
 * Stand-in for the SmartSensor SDK's beacon engine. The beacon server can't be had here: the
 * engine is ready once initialized and sends nothing.
 */
class SensorCore {
    private static SensorCore instance;
    private boolean ready;

    static synchronized SensorCore getInstance() {
        if (instance == null) {
            instance = new SensorCore();
        }
        return instance;
    }

    static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    static String getVersion() {
        return "0";
    }

    boolean isReady() {
        return ready;
    }

    boolean initialize(Context context, SensorCallback callback) {
        SensorSettings.getInstance().context = context;
        ready = context != null;
        return ready;
    }

    void send(String eventName, long spaceId, BeaconParamMap params) {
    }

    void send(String eventName, long spaceId, BeaconParamMap params, ModuleList modules) {
    }

    void sendParams(long spaceId, BeaconParamMap params, BeaconParams linkParams) {
    }
}
