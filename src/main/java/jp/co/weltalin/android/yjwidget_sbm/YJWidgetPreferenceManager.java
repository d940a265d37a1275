/*
 * Keeps the widget's settings in one private SharedPreferences file and gives typed setters and
 * getters for each setting. Each setter commits synchronously, then broadcasts
 * ACTION_PREFERENCE_CHANGED listing the notification IDs of any changed keys that have one. String
 * setters can also copy keys listed in IGNORE_KEYS into a JSON file on external storage. String
 * getters can fall back to that file when the local value is empty. The parsed file and its
 * modification time are static, shared by every instance and guarded by _LOCKER, and are reparsed
 * only when that time changes. initializeData wipes every key outside IGNORE_KEYS and announces
 * every notification ID.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.ycommonwidget.yolp.FileCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * プリファレンスを各アプリで使用する際のラッパー.
 * <ul>
 * <li>YJWidget用のプレファレンスを集中管理</li>
 * <li>外部ストレージとの同期を自動的にとる</li>
 * <li>変更を他のアプリに通知する</li>
 * </ul>
 */
public class YJWidgetPreferenceManager {
    /**
     * Name of the preferences file that every accessor opens, always with Context.MODE_PRIVATE;
     * values already saved stay under the old name if this string changes.
     */
    public static final String PREF_NAME = "yjwidget_sbm_prefs";
    
    /**
     * Action of the change broadcast; its extra EXTRA_PREFERENCE_CHANGED carries a string
     * ArrayList of notification IDs (values of BROADCAST_KEYS) or raw color key names, not the
     * mapped preference keys themselves.
     */
    public static final String ACTION_PREFERENCE_CHANGED = "jp.co.weltalin.android.yjwidget_sbm.ACTION_PREFERENCE_CHANGED";
    public static final String EXTRA_PREFERENCE_CHANGED = "jp.co.weltalin.android.yjwidget.EXTRA_PREFERENCE_CHANGED";
    
    /**
     * These strings are the stored key names, so changing a value leaves data saved under the old
     * name unreadable through these accessors; membership in IGNORE_KEYS or BROADCAST_KEYS decides
     * whether a key survives a reset and whether it is announced.
     */
    protected static final String LOGIN_EXPIRED_NOTIFY = "yjwidget_login_expired_notify";
    protected static final String MODULE_SETTING_SHOW = "yjwidget_module_setting_show";
    private static final String NOTIFICATION_START_TIME = "yjwidget_notification_start_time";
    private static final String FIRST_TAP_TIME = "yjwidget_first_tap_time";
    private static final String BATTERY_DISCONNECT = "yjwidget_battery_disconnect";
    private static final String SETTING_YJAPP_NOTICE = "yjwidget_setting_yjapp_notice";
    private static final String YCONNECT_LOGIN_UPDATE = "yconnect_login_update";
    
    public static final String DATETIME_SETTING = "datetime_setting";
    private static final String LAUNCHER_TAB_STATUS = "yjwidget_launcher_tab_status";
    private static final String BROWSER_APP_CONNECT = "yjwidget_ybrowser_relate";
    private static final String BROWSER_OTHER_CONNECT = "yjwidget_other_browser_relate";
    private static final String SUGGEST_RELATE_BROWSER_CHECKED = "yjwidget_suggest_relate_browser_checked";
    private static final String SUGGEST_RELATE_OTHER_BROWSER_CHECKED = "yjwidget_suggest_relate_other_browser_checked";
    private static final String SUGGEST_DOWNLOAD_BROWSER_CHECKED = "yjwidget_suggest_download_browser_checked";
    private static final String VASSIST_APP_CONNECT = "yjwidget_voice_assist_relate";
    private static final String SUGGEST_RELATE_VASSIST_CHECKED = "yjwidget_suggest_relate_vassist_checked";
    private static final String SUGGEST_DOWNLOAD_VASSIST_NOTIFICATION = "yjwidget_suggest_download_vassist_notification";
    private static final String SUGGEST_DOWNLOAD_VASSIST_PAGE = "yjwidget_suggest_download_vassist_page";
    private static final String SUGGEST_KNOWLEDGENOTE = "yjwidget_suggest_knowledeg_note";
    private static final String SEARCHRANKING_TIME_REQUEST = "yjwidget_searchranking_time_request";
    public static final String YTOPICS_CATEGORY = "yjwidget_ytopics_category";
    /**
     * Marker stored under YJWIDGET_SETTING by setPreferenceInitialSetting and returned by
     * getPreferenceWidgetSetting once that has run.
     */
    public static final String PREF_SETTING_WIDGET_ADDED = "1";
    private static final String PREF_SETTING_DIALOG_CHECKED = "checked";
    private static final String YJWIDGET_SETTING = "yjwidget_setting";
    private static final String YJWIDGET_VERSION = "yjwidget_version";
    private static final String AFFILIATE_CODE = "yjwidget_affiliate_code";
    private static final String SENT_AFFILIATE_CODE = "yjwidget_sent_affiliate_code";
    private static final String WEATHER_LOCATION = "weather_location";
    private static final String WEATHER_LATITUDE = "weather_latitude";
    private static final String WEATHER_LONGITUDE = "weather_longitude";
    private static final String FORTUNE_SETTING = "fortune_setting";
    private static final String DATE_ACTIVEUU = "date_activeuu";
    private static final String SAVING_ENERGY_MODE = "saving_energy_mode";
    private static final String COLOR_SETTING_4x1 = "color_setting_4x1";
    private static final String COLOR_SETTING_4x2 = "color_setting_4x2";
    private static final String MODULE_SETTING_4x1 = "module_setting_4x1";
    private static final String MODULE_SETTING_4x2 = "module_setting_4x2";
    private static final String LOCATION_SERVICE_CONFIRM_DIALOG = "yjwidget_location_service_confirm_dialog";
    private static final String CALENDER_CONFIRM_DIALOG = "yjwidget_calender_confirm_dialog";
    private static final String LOCATION_SERVICE_ADDRESS = "yjwidget_location_service_address";
    private static final String LOCATION_SERVICE_LATITUDE = "yjwidget_location_service_latitude";
    private static final String LOCATION_SERVICE_LONGITUDE = "yjwidget_location_service_longitude";
    private static final String LOCATION_SERVICE_TIME_REQUEST = "yjwidget_location_service_time_request";
    private static final String SUGGESTED_TIME_RELATE = "suggested_time_relate";
    private static final String SUGGESTED_TIME_DOWNLOAD = "suggested_time_download";
    protected static final String SUGGEST_TIME_SETUP_GUIDE = "yjwidget_suggest_time_setup_guide";
    protected static final String SUGGEST_SETUP_GUIDE_SAVEMODE = "yjwidget_suggest_time_setup_guide_savemode";
    private static final String SETTING_GUIDE_SECOND_VIEW = "yjwidget_setting_guide_second_view";
    protected static final String SETTING_TOPICS_SHOW = "yjwidget_setting_topics_show";
    /**** 変更通知で配信するID ****/
    public static final String FORTUNE = "fortune";
    /**
     * These IDs are what listeners receive in the broadcast extra; BROADCAST_KEYS maps each
     * watched key to exactly one of them.
     */
    public static final String WEATHER = "weather";
    public static final String TOPICS = "topics";
    public static final String COLOR_4x1 = "color_4x1";
    public static final String COLOR_4x2 = "color_4x2";
    public static final String MODULE_4x1 = "module_4x1";
    public static final String MODULE_4x2 = "module_4x2";
    public static final String SAVING_ENERGY = "saving_energy";
    public static final String VASSIST = "vassist";
    public static final String BROWSER = "browser";

    private static final String EXTERNAL_PREFERENCE_FILE = "/data/jp.co.weltalin.android.yjwidget_sbm/yjwidget.txt";
    /**
     * Built once when the class loads; setExternal writes this file and readExternalPref reads it.
     */
    private static final String EXTERNAL_PREF_PATH = Environment.getExternalStorageDirectory().getPath() + EXTERNAL_PREFERENCE_FILE;
    /**
     * Parsed copy of the external JSON file, shared by all instances; null means not loaded yet or
     * the last load failed. Touch only while holding _LOCKER.
     */
    private static JSONObject mExternalPref = null;
    /**
     * Modification time of the file when mExternalPref was last read or written; -1 marks no valid
     * cache, so the first readExternalPref call sees a mismatch and loads from disk.
     */
    private static long mExternalLastModified = -1;
    /**
     * Monitor for both static cache fields; Java monitors are reentrant, so the getExternal
     * methods can hold it and still call readExternalPref, which locks it again.
     */
    private static final Object _LOCKER = new Object();

    /**
     * 初期化時に削除せず、外部ストレージと同期するキー
     */
    private static final HashSet IGNORE_KEYS = new HashSet();
    static {
        // Keys here are kept by removePreferences during initializeData and are the only keys
        // setExternal copies to the file; WEATHER_LOCATION, for example, is absent, so it is
        // erased on reset and never mirrored even if written with updateExternal true.
        IGNORE_KEYS.add(DATE_ACTIVEUU);
        IGNORE_KEYS.add(YJWIDGET_SETTING);
        IGNORE_KEYS.add(YJWIDGET_VERSION);
        IGNORE_KEYS.add(AFFILIATE_CODE);
        IGNORE_KEYS.add(SENT_AFFILIATE_CODE);
        IGNORE_KEYS.add(SUGGEST_DOWNLOAD_VASSIST_NOTIFICATION);
        IGNORE_KEYS.add(SUGGEST_DOWNLOAD_VASSIST_PAGE);
        IGNORE_KEYS.add(SUGGEST_KNOWLEDGENOTE);
        IGNORE_KEYS.add(SUGGEST_TIME_SETUP_GUIDE);
        IGNORE_KEYS.add(SUGGEST_SETUP_GUIDE_SAVEMODE);
        IGNORE_KEYS.add(MODULE_SETTING_SHOW);
        IGNORE_KEYS.add(SETTING_GUIDE_SECOND_VIEW);
        IGNORE_KEYS.add(SETTING_TOPICS_SHOW);
        IGNORE_KEYS.add(NOTIFICATION_START_TIME);
        IGNORE_KEYS.add(FIRST_TAP_TIME);
        IGNORE_KEYS.add(CALENDER_CONFIRM_DIALOG);
        IGNORE_KEYS.add(BATTERY_DISCONNECT);
        IGNORE_KEYS.add(SETTING_YJAPP_NOTICE);
    }
    /**
     * キーと配信IDの対応表
     */
    private static final HashMap BROADCAST_KEYS = new HashMap();
    static {
        // Each watched key maps to one broadcast ID; unlisted keys change silently unless they
        // carry a color prefix checked in doBroadcast. setPreferenceWeather, for example, stores
        // three keys but only WEATHER_LOCATION is mapped, so listeners get a single WEATHER.
        BROADCAST_KEYS.put(WEATHER_LOCATION, WEATHER);
        BROADCAST_KEYS.put(FORTUNE_SETTING, FORTUNE);
        BROADCAST_KEYS.put(COLOR_SETTING_4x1, COLOR_4x1);
        BROADCAST_KEYS.put(COLOR_SETTING_4x2, COLOR_4x2);
        BROADCAST_KEYS.put(MODULE_SETTING_4x1, MODULE_4x1);
        BROADCAST_KEYS.put(MODULE_SETTING_4x2, MODULE_4x2);
        BROADCAST_KEYS.put(BROWSER_APP_CONNECT, BROWSER);
        BROADCAST_KEYS.put(VASSIST_APP_CONNECT, VASSIST);
        BROADCAST_KEYS.put(SAVING_ENERGY_MODE, SAVING_ENERGY);
        BROADCAST_KEYS.put(YTOPICS_CATEGORY, TOPICS);
    }

    public static final String DATETIME = "date_time";
    
    /**
     * Used both to open the preferences file and to send broadcasts, so it must be non-null before
     * any accessor runs.
     */
    private Context mParent = null;
    
    public YJWidgetPreferenceManager(Context context) {
        mParent = context;
    }

    /**
     * 占い設定保存
     */
    public void setPreferenceFortune(String fortune) {
        // Stored locally only; FORTUNE_SETTING is mapped, so a FORTUNE broadcast follows the
        // commit.
        setPreference(FORTUNE_SETTING, fortune, false);
    }

    /**
     * アクティブUUの日付保存
     */
    public void setPreferenceActiveUu(String activeUu) {
        // DATE_ACTIVEUU is in IGNORE_KEYS, so with updateExternal true it is also written to the
        // external JSON file and survives initializeData.
        setPreference(DATE_ACTIVEUU, activeUu, true);
    }

    /**
     * 省エネモードの設定を保存
     */
    public void setPreferenceSavingEnergyMode(Boolean enable) {
        // The Boolean is auto-unboxed, so passing null throws NullPointerException before anything
        // is written.
        setPreferenceBoolean(SAVING_ENERGY_MODE, enable);
    }

    /**
     * ウィジェットのモジュール更新（widget_4x1用）
     */
    public void setPreferenceWidgetModule4x1(String module) {
        // MODULE_SETTING_4x1 maps to MODULE_4x1, which is broadcast after the commit.
        setPreference(MODULE_SETTING_4x1, module, false);
    }

    /**
     * ウィジェットのモジュール更新（widget_4x2用）
     */
    public void setPreferenceWidgetModule4x2(String module) {
        setPreference(MODULE_SETTING_4x2, module, false);
    }

    public void setPreferenceShowWidgetModuleSetting(boolean showView) {
        // Although this key is in IGNORE_KEYS, boolean setters never reach the external file;
        // membership only keeps it through initializeData.
        setPreferenceBoolean(MODULE_SETTING_SHOW, showView);
    }

    public void setPreferenceNotificationStartTime(long startTime) {
        // Stored as a long exactly as given; getPreferenceNotificationStartTime returns 0 until
        // this has been called.
        setPreferenceLong(NOTIFICATION_START_TIME, startTime);
    }

    public void setPreferenceFirstTapTime(long firstTapTime) {
        setPreferenceLong(FIRST_TAP_TIME, firstTapTime);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceLauncherTab(String tabName) {
    	setPreference(LAUNCHER_TAB_STATUS, tabName, false);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceBrowserConnect(boolean bConnect) {
        setPreferenceBoolean(BROWSER_APP_CONNECT, bConnect);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceOtherBrowserConnect(boolean bConnect) {
        setPreferenceBoolean(BROWSER_OTHER_CONNECT, bConnect);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestedTimeRelate() {
        // Saves the current wall-clock time in milliseconds; getPreferenceSuggestedTimeRelate
        // returns 0 until this has run once.
        setPreferenceLong(SUGGESTED_TIME_RELATE, System.currentTimeMillis());
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestTimeDowload() {
        setPreferenceLong(SUGGESTED_TIME_DOWNLOAD, System.currentTimeMillis());
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestRelateChecked(boolean bChecked) {
        setPreferenceBoolean(SUGGEST_RELATE_BROWSER_CHECKED, bChecked);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestRelateOtherChecked(boolean bChecked) {
        setPreferenceBoolean(SUGGEST_RELATE_OTHER_BROWSER_CHECKED, bChecked);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestDownloadChecked(boolean bChecked) {
        setPreferenceBoolean(SUGGEST_DOWNLOAD_BROWSER_CHECKED, bChecked);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestRelateVoiceAssistChecked(boolean bChecked) {
        setPreferenceBoolean(SUGGEST_RELATE_VASSIST_CHECKED, bChecked);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceSuggestDownloadVoiceAssistPage() {
        // Only ever sets true, and the key is in IGNORE_KEYS, so initializeData keeps it;
        // removePreference is the only method here that clears it.
        setPreferenceBoolean(SUGGEST_DOWNLOAD_VASSIST_PAGE, true);
    }

    /**
     * 外部ストレージを保存しない。
     */
    public void setPreferenceLocationConfirmDialog() {
        // Stores the fixed string PREF_SETTING_DIALOG_CHECKED rather than a boolean, so
        // getPreferenceLocationServiceConfirmDialog returns that string once set and null before.
        setPreference(LOCATION_SERVICE_CONFIRM_DIALOG, PREF_SETTING_DIALOG_CHECKED, false);
    }

    public void setPreferenceInitialSetting(String version) {
        // Both keys are in IGNORE_KEYS, so with updateExternal true they are mirrored to the file,
        // and getPreferenceWidgetSetting and getPreferenceWidgetVersion can read them from there
        // when the local values are empty.
        Map data = new HashMap();
        data.put(YJWIDGET_SETTING, PREF_SETTING_WIDGET_ADDED);
        data.put(YJWIDGET_VERSION, version);
        setPreference(data, true);
    }

    public void setPreferenceWeather(String location, String latitude, String longitude) {
        // All three values go in one commit; only WEATHER_LOCATION is mapped, so one WEATHER ID is
        // broadcast for the whole update.
        Map data = new HashMap();
        data.put(WEATHER_LOCATION, location);
        data.put(WEATHER_LATITUDE, latitude);
        data.put(WEATHER_LONGITUDE, longitude);
        setPreference(data, false);
    }

    /**
     * アフィリエイトコード保存
     */
    public void setPreferenceAffiliateCode(String code) {
        // Mirrored externally so getPreferenceAffiliateCode can still return the code when the
        // local value is empty.
        setPreference(AFFILIATE_CODE, code, true);
    }

    /**
     * 送信済みのアフィリエイトコードを保存
     */
    public void setPreferenceSendAffiliateCode(String code) {
        setPreference(SENT_AFFILIATE_CODE, code, true);
    }

    public void setPreferenceLocationGeo(String address, String latitude, String longitude) {
        // None of these keys is in IGNORE_KEYS or BROADCAST_KEYS, so the location is erased by
        // initializeData and its update sends no broadcast.
        Map data = new HashMap();
        data.put(LOCATION_SERVICE_ADDRESS, address);
        data.put(LOCATION_SERVICE_LATITUDE, latitude);
        data.put(LOCATION_SERVICE_LONGITUDE, longitude);
        setPreference(data, false);
    }

    public void setPreferenceLocationServiceTimeRequest() {
        setPreferenceLong(LOCATION_SERVICE_TIME_REQUEST, System.currentTimeMillis());
    }
    
    /**
     * 外部ストレージを保存しない
     */
    public void setPreferenceSuggestKnowledgeNote() {
        setPreferenceBoolean(SUGGEST_KNOWLEDGENOTE, true);
    }
    
    /**
     * 外部ストレージを保存しない
     */
    public void setPreferenceSearchRankingRequestTime() {
        setPreferenceLong(SEARCHRANKING_TIME_REQUEST, System.currentTimeMillis());
    }
    
    /**
     * 外部ストレージを保存しない
     */
    public void setPreferenceYTopicsCategory(String category) {
        // YTOPICS_CATEGORY maps to TOPICS, so listeners are told when the category changes.
        setPreference(YTOPICS_CATEGORY, category, false);
    }

    /**
     * 外部ストレージを保存しない
     */
    public void setPreferenceSettingGuideSecondView() {
        setPreferenceBoolean(SETTING_GUIDE_SECOND_VIEW, true);
    }

    /**
     * 外部ストレージを保存しない
     */
    public void setPreferenceSettingTopicsShow() {
        setPreferenceBoolean(SETTING_TOPICS_SHOW, true);
    }
	
    public void setPreferenceBatteryDisconnected(int batteryLevel) {
        // getPreferenceBatteryDisconnected returns 0 when nothing is stored, so a stored level of
        // 0 looks the same as never stored.
        setPreferenceInt(BATTERY_DISCONNECT, batteryLevel);
    }
    
    public void setPreferenceYjappNotification(boolean checked) {
        setPreferenceBoolean(SETTING_YJAPP_NOTICE, checked);
    }

    public void setPreference(String category, String key, boolean updateExternal) {
        // Wraps the single pair in a map so one path handles commit, external mirroring and
        // broadcast.
        Map data = new HashMap(1);
        data.put(category, key);
        setPreference(data, updateExternal);
        // Runs only after setPreference(Map) returns, because that method hands data.keySet(), a
        // live view of this map, to doBroadcast.
        data.clear();
    }
    
    /**
     * Every key and value must be a String; any other type throws ClassCastException inside the
     * loop, before commit, so none of the map is stored.
     */
    public void setPreference(Map data, boolean updateExternal) {
        //save to preference
        Editor editor = getSharedPreferences().edit();
        Set keys = data.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            editor.putString(key, (String) data.get(key));
        }
        // commit() writes before returning, so broadcast receivers that read the preferences see
        // the new values.
        editor.commit();
        
        //save to sdcard
        if (updateExternal) {
            // setExternal skips keys outside IGNORE_KEYS, though it still rewrites the file with
            // the cached JSON.
            setExternal(data);
        }
        
        //notify change
        doBroadcast(keys);
    }

    /**
     * The boolean, int and long setters commit locally and broadcast, but never touch the external
     * file.
     */
    public void setPreferenceBoolean(String key, boolean value) {
        Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
        doBroadcast(key);
    }

    public void setPreferenceInt(String key, int value) {
        Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
        doBroadcast(key);
    }

    public void setPreferenceLong(String key, long value) {
        Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
        doBroadcast(key);
    }

    public void setPreferenceYconnectLoginUpdate(boolean isUpdate) {
        setPreferenceBoolean(YCONNECT_LOGIN_UPDATE, isUpdate);
    }
    
    /**
     * Turns changed keys into broadcast IDs: mapped keys give their BROADCAST_KEYS value, keys
     * beginning with BG_Color or Font_Color pass through by name, all others are dropped. Keys
     * {WEATHER_LOCATION, WEATHER_LATITUDE} yield [WEATHER]; when nothing matches no intent is
     * sent. Each key must be a non-null String.
     */
    private void doBroadcast(Collection keys) {
        //broad cast PREFERENCE_CHANGED
        ArrayList list = new ArrayList();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (BROADCAST_KEYS.containsKey(key)) {
                list.add(BROADCAST_KEYS.get(key));
            } else if (key.startsWith("BG_Color") || key.startsWith("Font_Color")) {
                list.add(key);
            }
        }
        if (!list.isEmpty()) {
            Intent intent = new Intent(ACTION_PREFERENCE_CHANGED);
            intent.putStringArrayListExtra(EXTRA_PREFERENCE_CHANGED, list);
            mParent.sendBroadcast(intent);
            list.clear();
        }
    }

    private void doBroadcast(String key) {
        // Wraps one key in a list so single-key setters get the same filtering as map writes.
        ArrayList list = new ArrayList();
        list.add(key);
        doBroadcast(list);
        list.clear();
    }

    /**
     * 天気地名
     */
    public String getPreferenceWeatherLocation() {
        // Local lookup only; returns null while no location has been stored.
        return getPreference(WEATHER_LOCATION, false);
    }

    /**
     * 天気緯度
     */
    public String getPreferenceWeatherLatitude() {
        return getPreference(WEATHER_LATITUDE, false);
    }

    /**
     * 天気経度
     */
    public String getPreferenceWeatherLongitude() {
        return getPreference(WEATHER_LONGITUDE, false);
    }

    /**
     * 占い設定取得
     */
    public String getPreferenceFortuneSetting() {
        return getPreference(FORTUNE_SETTING, false);
    }

    /**
     * アクティブUUの日付取得
     */
    public String getPreferenceDateActiveUu() {
        // Falls back to the external JSON copy only when the local string is null or empty and
        // storage is mounted.
        return getPreference(DATE_ACTIVEUU, true);
    }

    /**
     * 初期設定済みかどうかの値を取得
     */
    public String getPreferenceWidgetSetting() {
        // Returns PREF_SETTING_WIDGET_ADDED after setPreferenceInitialSetting has run, otherwise
        // whatever the external file holds, or null.
        return getPreference(YJWIDGET_SETTING, true);
    }

    /**
     * 初期設定時のバージョンを取得
     */
    public String getPreferenceWidgetVersion() {
        return getPreference(YJWIDGET_VERSION, true);
    }

    /**
     * 色設定削除
     */
    public void removePreferenceWidgetColorSetting(String kind) {
        // Only "4_1" and "4_2" are recognised; any other kind, null included, removes nothing. No
        // broadcast is sent for the removal.
        if ("4_1".equals(kind)) {
            removePreference(COLOR_SETTING_4x1);
        } else if ("4_2".equals(kind)) {
            removePreference(COLOR_SETTING_4x2);
        }
    }

    /**
     * 色取得
     */
    public String getPreferenceWidgetColorSetting(String kind) {

        // Stays null for an unrecognised kind, which the checks below replace with the default
        // color.
        String color = null;
        
        if ("4_1".equals(kind)) {
            color = getPreference(COLOR_SETTING_4x1, false);
        } else if ("4_2".equals(kind)) {
            color = getPreference(COLOR_SETTING_4x2, false);
        }

        //不正な値も変更する
        if (TextUtils.isEmpty(color)) {
            // An empty or unset value and any value not found as a key of
            // YJWidgetDeviceConfig.getColorDataList() are both replaced by getDefaultColor(), so
            // kind "4_3" or a stale color name both give the default.
            color = YJWidgetDeviceConfig.getDefaultColor();
        } else if (!YJWidgetDeviceConfig.getColorDataList().containsKey(color)) {
            color = YJWidgetDeviceConfig.getDefaultColor();
        }
        
        return color;
    }

    /**
     * 省エネモードの設定を取得
     */
    public boolean getPreferenceSavingEnergyMode() {
        // False until the mode has been saved.
        return getPreferenceBoolean(SAVING_ENERGY_MODE);
    }

    /**
     * モジュールのタイプ取得（widget_4x1用）
     */
    public String getPreferenceWidgetModuleSetting4x1() {
        return getPreference(MODULE_SETTING_4x1, false);
    }

    /**
     * モジュールのタイプ取得（widget_4x2用）
     */
    public String getPreferenceWidgetModuleSetting4x2() {
        return getPreference(MODULE_SETTING_4x2, false);
    }

    /**
     * モジュール設定を表示するかどうか
     */
    public boolean getPreferenceShowWidgetModuleSetting() {
        return getPreferenceBoolean(MODULE_SETTING_SHOW);
    }

    public String getPreferenceLauncherTabStatus() {
        return getPreference(LAUNCHER_TAB_STATUS, false);
    }

    /**
     * アフィリエイトコード取得
     */
    public String getPreferenceAffiliateCode() {
        // Local value first, external file only when the local value is empty.
        return getPreference(AFFILIATE_CODE, true);
    }

    public String getPreferenceSendAffiliateCode() {
        return getPreference(SENT_AFFILIATE_CODE, true);
    }

    public boolean getPreferenceCalenderConfirmDialog() {
        return getPreferenceBoolean(CALENDER_CONFIRM_DIALOG);
    }

    public String getPreferenceLocationServiceConfirmDialog() {
        return getPreference(LOCATION_SERVICE_CONFIRM_DIALOG, false);
    }

    public String getPreferenceLocationServiceAddress() {
        return getPreference(LOCATION_SERVICE_ADDRESS, false);
    }

    public String getPreferenceLocationServiceLatitude() {
        return getPreference(LOCATION_SERVICE_LATITUDE, false);
    }

    public String getPreferenceLocationServiceLongitude() {
        return getPreference(LOCATION_SERVICE_LONGITUDE, false);
    }

    public long getPreferenceLocationServiceTimeRequest() {
        // 0 until setPreferenceLocationServiceTimeRequest has run.
        return getPreferenceLong(LOCATION_SERVICE_TIME_REQUEST);
    }

    public boolean getPreferenceBrowserConnect() {
        return getPreferenceBoolean(BROWSER_APP_CONNECT);
    }

    public boolean getPreferenceOtherBrowserConnect() {
        return getPreferenceBoolean(BROWSER_OTHER_CONNECT);
    }

    public boolean getPreferenceVoiceAssistConnect() {
        // Unlike the other boolean getters here, defaults to true when the key has never been
        // written.
        return getPreferenceBoolean(VASSIST_APP_CONNECT, true);
    }

    public boolean getPreferenceSuggestRelateChecked() {
        return getPreferenceBoolean(SUGGEST_RELATE_BROWSER_CHECKED);
    }

    public boolean getPreferenceSuggestRelateOtherChecked() {
        return getPreferenceBoolean(SUGGEST_RELATE_OTHER_BROWSER_CHECKED);
    }

    public boolean getPreferenceSuggestDownloadChecked() {
        return getPreferenceBoolean(SUGGEST_DOWNLOAD_BROWSER_CHECKED);
    }

    public long getPreferenceSuggestedTimeRelate() {
        return getPreferenceLong(SUGGESTED_TIME_RELATE);
    }

    public long getPreferenceSuggestedTimeDownload() {
        return getPreferenceLong(SUGGESTED_TIME_DOWNLOAD);
    }

    public boolean getPreferenceSuggestRelateVoiceAssistChecked() {
        return getPreferenceBoolean(SUGGEST_RELATE_VASSIST_CHECKED);
    }

    public boolean getPreferenceSuggestDownloadVoiceAssistNotification() {
        return getPreferenceBoolean(SUGGEST_DOWNLOAD_VASSIST_NOTIFICATION);
    }

    public boolean getPreferenceSuggestDownloadVoiceAssistPage() {
        return getPreferenceBoolean(SUGGEST_DOWNLOAD_VASSIST_PAGE);
    }

    public long getPreferenceSuggestedTimeSetupGuide() {
        return getPreferenceLong(SUGGEST_TIME_SETUP_GUIDE);
    }

    public boolean getPreferenceSuggestedSetupGuideSavemode() {
        return getPreferenceBoolean(SUGGEST_SETUP_GUIDE_SAVEMODE);
    }

    public boolean getPreferenceSuggestKnowledgeNote() {
        return getPreferenceBoolean(SUGGEST_KNOWLEDGENOTE);
    }

    public long getPreferenceSearchRankingRequestTime() {
        return getPreferenceLong(SEARCHRANKING_TIME_REQUEST);
    }
    
    public String getPreferenceYTopicsCategory() {
        return getPreference(YTOPICS_CATEGORY, false);
    }

    /**
     * 外部ストレージを参照しない
     */
    public boolean getPreferenceSettingTopicsShow() {
        return getPreferenceBoolean(SETTING_TOPICS_SHOW, false);
    }

    /**
     * 外部ストレージを参照しない
     */
    public boolean getPreferenceSettingGuideSecondView() {
        return getPreferenceBoolean(SETTING_GUIDE_SECOND_VIEW, false);
    }

    public long getPreferenceNotificationStartTime() {
        // 0 when no start time has been stored.
        return getPreferenceLong(NOTIFICATION_START_TIME, 0);
    }

    public long getPreferenceFirstTapTime() {
        return getPreferenceLong(FIRST_TAP_TIME, 0);
    }
	
    public int getPreferenceBatteryDisconnected() {
        return getPreferenceInt(BATTERY_DISCONNECT);
    }

    public boolean getPreferenceYjappNotification() {
        return getPreferenceBoolean(SETTING_YJAPP_NOTICE);
    }

    public boolean getPreferenceLoginExpiredNotification() {
        // LOGIN_EXPIRED_NOTIFY is not in IGNORE_KEYS, so initializeData deletes it and this
        // returns false afterwards.
        return getPreferenceBoolean(LOGIN_EXPIRED_NOTIFY);
    }
    
    public boolean getPreferenceYconnectLoginUpdate() {
        return getPreferenceBoolean(YCONNECT_LOGIN_UPDATE, false);
    }

    /**
     * Local string first; the external JSON is consulted only when the local value is null or
     * empty, reqExternal is true and isExternalAvailable() holds. A local "" with external "2"
     * returns "2"; a local "1" returns "1" without touching the file; a key missing from both
     * returns null.
     */
    public String getPreference(String key, boolean reqExternal) {

        // SharedPreferences.getString throws ClassCastException if the key holds a non-String, so
        // each key must always be read with the getter that matches how it was stored.
        String value = getSharedPreferences().getString(key, null);
        if (TextUtils.isEmpty(value) && reqExternal && isExternalAvailable()) {
            value = getExternalString(key, null);
        }
        return value;
    }

    public boolean getPreferenceBoolean(String key) {
        return getPreferenceBoolean(key, false);
    }

    public boolean getPreferenceBoolean(String key, boolean defVal) {
        // The type-specific reads never consult external storage; defVal applies only when the key
        // is absent.
        return getSharedPreferences().getBoolean(key, defVal);
    }

    public int getPreferenceInt(String key) {
        return getPreferenceInt(key, 0);
    }

    public int getPreferenceInt(String key, int defVal) {
        return getSharedPreferences().getInt(key, defVal);
    }

    public long getPreferenceLong(String key) {
        return getPreferenceLong(key, 0);
    }

    public long getPreferenceLong(String key, long defVal) {
        return getSharedPreferences().getLong(key, defVal);
    }

    private SharedPreferences getSharedPreferences() {
        // Fetched on every call; Android returns one shared instance per file name within a
        // process, so listeners registered below attach to the same object the setters write
        // through.
        return mParent.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * IGNORE_KEYS以外のキーの設定をすべて削除
     */
    private boolean removePreferences() {

        // Every stored key outside IGNORE_KEYS is queued for removal and dropped in a single
        // commit.
        Map keys = getSharedPreferences().getAll();
        boolean ret = true;
        // With nothing stored, no commit is made and true is returned, so initializeData still
        // broadcasts.
        if (keys.size() > 0) {
            Editor editor = getSharedPreferences().edit();
            Iterator i = keys.keySet().iterator();
            for (; i.hasNext();) {
                String key = (String) i.next();
                if (!IGNORE_KEYS.contains(key)) {
                    editor.remove(key);
                }
            }
            ret = editor.commit();
        }
        return ret;
    }

    /**
     * 指定設定の削除
     */
    public boolean removePreference(String key) {

        Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        // Returns the commit result and sends no broadcast, unlike the setters.
        return editor.commit();
    }

    /**
     * Merges IGNORE_KEYS entries from data into the cached JSON and rewrites the whole file;
     * nothing happens when storage is unmounted or data is null or empty. If the file cannot be
     * loaded, it starts from an empty object, so that write holds only the new keys. A
     * JSONException on one key just skips that key.
     */
    private static void setExternal(Map data) {

        if (isExternalAvailable()) {
            if (data == null || data.isEmpty()) {
                return;
            }
            synchronized (_LOCKER) {
                if (!readExternalPref()) {
                    mExternalPref = new JSONObject();
                }
                Set keys = data.keySet();
                for (Iterator it = keys.iterator(); it.hasNext();) {
                    String key = (String) it.next();
                    if (IGNORE_KEYS.contains(key)) {
                        try {
                            mExternalPref.put(key, data.get(key));
                        } catch (JSONException e) {
                        }
                    }
                }
                FileCache.writeCache(EXTERNAL_PREF_PATH, mExternalPref.toString().getBytes());
                // Recording the new modification time lets the next readExternalPref keep the
                // in-memory object instead of reparsing what was just written.
                mExternalLastModified = new File(EXTERNAL_PREF_PATH).lastModified();
            }
        }
    }

    /**
     * Single-key form of the merge; the file is rewritten only when the key is in IGNORE_KEYS and
     * the put succeeds.
     */
    private static void setExternal(String key, Object value) {

        if (isExternalAvailable()) {
            synchronized (_LOCKER) {
                if (!readExternalPref()) {
                    mExternalPref = new JSONObject();
                }
                if (IGNORE_KEYS.contains(key)) {
                    try {
                        mExternalPref.put(key, value);
                        FileCache.writeCache(EXTERNAL_PREF_PATH, mExternalPref.toString().getBytes());
                        mExternalLastModified = new File(EXTERNAL_PREF_PATH).lastModified();
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns def when the file cannot be loaded or the key is absent, since JSONObject.getString
     * throws JSONException for a missing key.
     */
    private static String getExternalString(String key, String def) {

        synchronized (_LOCKER) {
            if (readExternalPref()) {
                try {
                    return mExternalPref.getString(key);
                } catch (JSONException e) {
                }
            }
        }
        return def;
    }

    /**
     * Same pattern for ints; org.json also accepts a numeric string here, and a non-numeric value
     * throws JSONException and yields def.
     */
    private static int getExternalInt(String key, int def) {

        synchronized (_LOCKER) {
            if (readExternalPref()) {
                try {
                    return mExternalPref.getInt(key);
                } catch (JSONException e) {
                }
            }
        }
        return def;
    }

    private static long getExternalLong(String key, long def) {

        synchronized (_LOCKER) {
            if (readExternalPref()) {
                try {
                    return mExternalPref.getLong(key);
                } catch (JSONException e) {
                }
            }
        }
        return def;
    }

    private static boolean getExternalBoolean(String key, boolean def) {

        synchronized (_LOCKER) {
            if (readExternalPref()) {
                try {
                    return mExternalPref.getBoolean(key);
                } catch (JSONException e) {
                }
            }
        }
        return def;
    }

    /**
     * 外部ストレージのファイルが更新されていれば読み直す
     */
    private static boolean readExternalPref() {

        synchronized (_LOCKER) {
            // File.lastModified returns 0 when the file does not exist, so deleting or changing
            // the file makes this differ from the cached time and drops the cache.
            long lastModified = new File(EXTERNAL_PREF_PATH).lastModified();
            if (mExternalLastModified != lastModified) {
                mExternalPref = null;
            }
            if (mExternalPref != null) {
                return true;
            }
            try {
                // Any failure, whether an unreadable file or invalid JSON, leaves the cache null
                // and the time -1, so the next call tries to load again.
                byte[] bytes = FileCache.readCache(EXTERNAL_PREF_PATH);
                mExternalPref = new JSONObject(new String(bytes));
                mExternalLastModified = lastModified;
            } catch (Exception e) {
                mExternalPref = null;
                mExternalLastModified = -1;
            }
        }
        return mExternalPref != null;
    }

    /**
     * True only when the state is MEDIA_MOUNTED; a read-only mount or an exception from the query
     * both give false.
     */
    public static boolean isExternalAvailable() {

        boolean ret = false;
        try {
            ret = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
        }
        return ret;
    }
    
    /**** IGNORE_KEYS以外の設定を削除し、PREFERENCE_CHANGEDを配信する ****/
    public boolean initializeData() {
        // If the commit fails, no broadcast is sent and false is returned.
        if (!removePreferences()) {
            return false;
        }
        
        // Announces all ten IDs in BROADCAST_KEYS whether or not those keys were stored; color
        // keys with the BG_Color or Font_Color prefix are also removed but are not named.
        ArrayList list = new ArrayList(BROADCAST_KEYS.values());
        Intent intent = new Intent(ACTION_PREFERENCE_CHANGED);
        intent.putStringArrayListExtra(EXTRA_PREFERENCE_CHANGED, list);
        mParent.sendBroadcast(intent);
        
        return true;
    }

    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps only a weak reference to the listener, so the caller must hold a
        // strong reference or callbacks stop after garbage collection.
        getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }
    
    public boolean isDateMain() {
        // Defaults to true while unset; DATETIME_SETTING is not in BROADCAST_KEYS, so setDateMain
        // sends no broadcast.
        return getPreferenceBoolean(DATETIME_SETTING, true);
    }
    
    public void setDateMain(boolean datetime) {
        setPreferenceBoolean(DATETIME_SETTING, datetime);
    }
}
