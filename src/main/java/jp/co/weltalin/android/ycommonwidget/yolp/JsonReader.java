/*
 * Parses one JSON object and reads nested values by a path of keys, starting either from an
 * element of a given array or from the parsed root. Lookups return null when a key is missing.
 * resolveObject and findObject walk objects for getString, while getArray does its own walk and
 * returns the last step as an array.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONデータから値を取り出すクラス。
 */
public class JsonReader {
    /**
     * Null until parseJson runs, so the no-argument constructor leaves every lookup returning
     * null.
     */
    protected JSONObject root;
    
    /**
     * コンストラクタ。
     */
    public JsonReader() {
        super();
    }
        /**
     * コンストラクタ。
     * 
     * @param jsonString JSON文字列
     * @throws JSONException JSON解析に失敗した場合。
     */
    public JsonReader(String jsonString) throws JSONException {
        super();
        // String型をJSONObject型にパースする
        parseJson(jsonString);
    }

    /**
     * JSON文字列を解析して保持する。
     * 
     * @param  jsonString JSON文字列
     */
    public void parseJson(String jsonString) throws JSONException {
        // String型をJSONObject型にパースする
        root = new JSONObject(jsonString);
    }
    
    /**
     * 指定したkeyに対応する文字列の値を取り出す
     */
    public String getString(String[] p, String key) throws JSONException {
        return getString(null, 0, p, key);
    }

    /**
     * 指定したpropertyに対応する配列の値を取り出す
     */
    public JSONArray getArray(String[] p) {
        return getArray(null, 0, p);
    }

    /**
     * 指定したpropertyに対応する配列の値を取り出す
     */
    public JSONArray getArray(JSONArray ref, int i, String[] p) {
        JSONArray result = null;
        try {
            JSONObject obj = null;
            // A null ref, or an index outside ref, falls back to the root.
            if (ref != null && ref.length() > i) {
                obj = ref.getJSONObject(i);
            }
            if (null == obj) {
                obj = this.root;
            }
            if (obj != null && p != null) {

                // Example: p {"a","b"} on {"a":{"b":[1]}} returns [1]; an empty p returns null.
                for (int k = 0; k < p.length; k++) {
                    String item = p[k];
                    if (obj.has(item)) {
                        // 最後の要素の場合
                        if (k == p.length - 1) {
                            result = obj.getJSONArray(item);
                        } else {
                            obj = obj.getJSONObject(item);
                        }
                    } else {
                        // A missing key stops the walk, leaving result null.
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // Type mismatches, such as a non-object midway, are printed and yield null instead of
            // throwing.
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 指定したpropertyに対応する文字列の値を取り出す。
     */
    public String getString(JSONArray ref, int i, String[] p, String key) throws JSONException {
        String result = null;
        JSONObject obj = resolveObject(ref, i, p);
        // A key that is absent or holds JSON null gives null rather than an exception.
        if (obj != null && !obj.isNull(key)) {
            result = obj.getString(key);
        }
        return result;
    }
    
    protected JSONObject resolveObject(JSONArray ref, int i, String[] p) throws JSONException {
        JSONObject obj = null;
        // Unlike getArray, a non-object at ref[i] throws JSONException to the caller.
        if (ref != null && ref.length() > i) {
            obj = ref.getJSONObject(i);
        }
        if (null == obj) {
            obj = this.root;
        }
        // A null path returns the starting object itself.
        if (obj != null && p != null) {
            obj = findObject(obj, p);
        }
        return obj;
    }
    
    protected JSONObject findObject(JSONObject ref, String[] p) throws JSONException {
        JSONObject result = null;
        if (ref != null && p != null) {
            JSONObject obj = ref;
            // An empty path returns ref unchanged; each step must be an object, or getJSONObject
            // throws.
            for (String item : p) {
                if (obj.has(item)) {
                    obj = obj.getJSONObject(item);
                } else {
                    // 指定されたアイテムが無いので、nullにして抜ける。
                    obj = null;
                    break;
                }
            }
            result = obj;
        }
        return result;
    }
}
