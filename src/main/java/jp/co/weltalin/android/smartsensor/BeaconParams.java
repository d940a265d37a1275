/*
 * Holds beacon parameters in the BaseParams store, filled either from the top-level entries of a
 * JSON object or from the three tracking values sec, slk and _p.
 */
package jp.co.weltalin.android.smartsensor;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * BeaconParams.java
 *
 * ビーコンパラメータ
 *
 */
class BeaconParams extends BaseParams {

    /**
     * Never returns null: null or empty input gives empty params, and a parse failure is logged
     * and keeps whatever keys were copied before it.
     */
    public static BeaconParams fromJson(String json) {
        BeaconParams p = new BeaconParams();
        try {
            if(SensorUtils.isNotEmpty(json)) {
                JSONObject jo = new JSONObject(json);
                Iterator it = jo.keys();
                while (it.hasNext()) {
                    String key = (String)it.next();
                    p.put(key, jo.get(key));
                }
            }
        } catch (Exception e) {
            SensorUtils.logErrorMessage(SensorUtils.stackTraceToString(e));
        }
        return p;
    }

    /**
     * トラッキングパラメータ　セットメソッド
     *
     * @param sec
     * @param slk
     * @param _p
     */
    public boolean setTrackingParams(String sec, String slk, String _p) {
        // Always returns true, and a null argument leaves that key unset.
        boolean result = true;

        if (sec != null) {
            setValue("sec", sec);
        }
        if (slk != null) {
            setValue("slk", slk);
        }
        if (_p != null) {
            setValue("_p", _p);
        }
        return result;
    }
}
