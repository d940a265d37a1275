/*
 * A static facade over a singleton that is built lazily and holds this device's
 * YJWidgetDeviceData. Construction loads the device data, chosen by YJWidgetUtils.isSb, then
 * overwrites six distribution values with any non-empty values from the app config. The string
 * getters read the distribution map. The layout getters pick a resource-id map by widget type
 * ("4_1" or "4_2"), then by orientation or device widget type, then look up the color. When the
 * color has no entry they fall back to COLOR_COMMON, or to the default color for the widget
 * layouts. The module data list is cached after the first call.
 */
package jp.co.weltalin.android.yjwidget_sbm.device;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltalin.android.common.AppConfigReader;
import jp.co.weltalin.android.common.ApplicationHolder;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleManager;

public class YJWidgetDeviceConfig {

	/**
	 * Created on the first getInstance call and never reset, so app config overrides are read once
	 * per process.
	 */
	private static YJWidgetDeviceConfig INSTANCE;

	/**
	 * The constructor changes this object's mDistValues in place with the config overrides.
	 */
	private YJWidgetDeviceData mDeviceData;

	/**
	 * Keys into mDistValues. Only those listed in OVERRIDE_KEYS can be replaced by the app config;
	 * update_xml and module_order always keep the device value.
	 */
	protected static final String KEY_FR = "fr";
	protected static final String KEY_DIST_CODE = "dist_code";
	protected static final String KEY_DEFAULT_MODULES_4_1 = "default_modules_4x1";
	protected static final String KEY_DEFAULT_MODULES_4_2 = "default_modules_4x2";
	protected static final String KEY_DEFAULT_COLOR = "default_color";
	protected static final String KEY_CUSTOM_YTOP = "custom_ytop";
	protected static final String KEY_UPDATE_XML = "update_xml";
	protected static final String KEY_MODULE_ORDER = "module_order";

	/**
	 * Compared against getDeviceWidgetType. The weather getters treat TYPE_1302 specially.
	 */
	public static String DEVICE_WIDGET_TYPE_1202 = "TYPE_1202";
	public static String DEVICE_WIDGET_TYPE_1302 = "TYPE_1302";

	/**
	 * Color keys for the layout maps. COLOR_COMMON is the fallback key when a module map has no
	 * entry for the requested color.
	 */
	public static final String COLOR_DEFAULT = "_DEFAULT";
	public static final String COLOR_COMMON = "_COMMON";
	public static final String COLOR_GREEN = "GREEN";
	public static final String COLOR_WHITE = "WHITE";
	public static final String COLOR_CLEAR = "CLEAR";
	public static final String COLOR_ORANGE = "ORANGE";
	public static final String COLOR_PINK = "PINK";
	public static final String COLOR_BLACK = "BLACK";
	public static final String COLOR_ORIGINAL = "ORIGINAL";
	public static final String COLOR_BLUE = "BLUE";

	/**
	 * These strings serve both as the para argument of getYTopUrl and as the mDistValues keys that
	 * are read.
	 */
	public static String YTOP_URL_WGT = "ytop_url_wgt";
	public static String YTOP_URL_SCH = "ytop_url_sch";

	private static final String[] OVERRIDE_KEYS = { YJWidgetDeviceConfig.KEY_FR, YJWidgetDeviceConfig.KEY_CUSTOM_YTOP, YJWidgetDeviceConfig.KEY_DIST_CODE,
			YJWidgetDeviceConfig.KEY_DEFAULT_MODULES_4_1, YJWidgetDeviceConfig.KEY_DEFAULT_MODULES_4_2, YJWidgetDeviceConfig.KEY_DEFAULT_COLOR };

	private YJWidgetDeviceConfig() {
		// 設定値があれば端末の配布値を上書きする
		ApplicationHolder context = ApplicationHolder.getInstance();
		// Device data comes first, so the overrides below are written on top of it.
		mDeviceData = YJWidgetDeviceManager.getDeviceData(YJWidgetUtils.isSb(context));
		// Any exception while loading or reading the config is swallowed. Keys written before the
		// failure stay overwritten, and the rest keep their device values.
		try {
			AppConfigReader config = new AppConfigReader(context);
			config.load();
			String value;
			for(String key : OVERRIDE_KEYS) {
				value = config.getValue(key);
				// A null or empty config value leaves the device's distributed value in place.
				if(!TextUtils.isEmpty(value)) {
					mDeviceData.mDistValues.put(key, value);
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * synchronized so the constructor, which reads the config, runs at most once.
	 */
	private synchronized static YJWidgetDeviceConfig getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new YJWidgetDeviceConfig();
		}
		return INSTANCE;
	}

	private static YJWidgetDeviceData getDeviceData() {
		return getInstance().mDeviceData;
	}

	/**
	 * A missing key gives null. A non-String value would throw ClassCastException.
	 */
	private static String getDistValue(Object key) {
		return (String) getInstance().mDeviceData.mDistValues.get(key);
	}

	/*
	 * 汎用
	 */
	public static String getDefaultModules(String type) {
		// Only "4_1" and "4_2" are recognized. Any other type returns null.
		if("4_1".equals(type)) {
			return getDistValue(KEY_DEFAULT_MODULES_4_1);
		} else if("4_2".equals(type)) {
			return getDistValue(KEY_DEFAULT_MODULES_4_2);
		}
		return null;
	}

	/*
	 * 汎用
	 */
	private static LinkedHashMap mModuleDataList = null;

	/**
	 * Cached after the first call, so the sb argument matters only on the first call. Later calls
	 * return the same list whatever sb they pass.
	 */
	public static synchronized LinkedHashMap getModuleDataList(boolean sb) {
		if (mModuleDataList != null) {
			return mModuleDataList;
		} else {
			// Uses the device's module_order value. The app config never overrides it, because it
			// is not in OVERRIDE_KEYS.
			mModuleDataList = YJWidgetModuleManager.getModuleDataList(sb, getDistValue(KEY_MODULE_ORDER));
		}
		return mModuleDataList;
	}

	public static String getDefaultColor() {
		return getDistValue(KEY_DEFAULT_COLOR);
	}

	/*
	 * 必須 カラーマップ
	 */
	public static Map getColorDataList() {
		return getDeviceData().mColorDataList;
	}

	public static String getFr() {
		return getDistValue(KEY_FR);
	}

	public static String getYTopUrl(String para) {
		if (YJWidgetDeviceConfig.YTOP_URL_WGT.equals(para)) {
			return getDistValue(YJWidgetDeviceConfig.YTOP_URL_WGT);
		} else if (YJWidgetDeviceConfig.YTOP_URL_SCH.equals(para)) {
			return getDistValue(YJWidgetDeviceConfig.YTOP_URL_SCH);
		} else {
			// Any other para, including null, falls back to the custom_ytop value.
			return getYTopUrl();
		}
	}

	/**
	 * Yトップのカスタムurlを取得します.
	 */
	public static String getYTopUrl() {
		return getDistValue(KEY_CUSTOM_YTOP);
	}

	/**
	 * アップデートxmlのurlを取得
	 */
	public static String getUpdateXmlUrl() {
		return getDistValue(KEY_UPDATE_XML);
	}

	/**
	 * 配布コードを取得
	 */
	public static String getDistCode() {
		return getDistValue(KEY_DIST_CODE);
	}

	/**
	 * ウィジェット 個別カラー レイアウト
	 * @param type
	 * @param color
	 * @param orientation
	 * @return
	 */
	public static int getWidgetLayout(String type, String color, int orientation) {
		// An unknown type gives 0. A color without an entry falls back to the default color.
		// orientation is the slot key (1 or 2) passed to LayoutMap.get, and any miss yields 0.
		YJWidgetDeviceData.LayoutMap map;
		if("4_1".equals(type)) {
			map = getDeviceData().mWidget4x1Layouts;
		} else if("4_2".equals(type)) {
			map = getDeviceData().mWidget4x2Layouts;
		} else {
			return 0;
		}
		if(!map.containsKey(color)) {
			// The default color may itself come from the app config. If it has no entry either,
			// LayoutMap.get returns 0. For example, ("4_2", "PINK", 2) with no PINK entry returns
			// slot 2 of the default color's entry.
			return map.get(getDefaultColor(), orientation);
		} else {
			return map.get(color, orientation);
		}
	}

	/**
	 * A null map throws at containsKey. If neither the color nor COLOR_COMMON has an entry,
	 * unboxing the null throws NullPointerException instead of returning a value.
	 */
	private static int getModuleLayout(HashMap map, String color) {
		if (!map.containsKey(color)) {
			return (Integer) map.get(COLOR_COMMON);
		}
		return (Integer) map.get(color);
	}

	/**
	 * Unlike the HashMap overload, a missing COMMON entry here yields 0 rather than an exception.
	 */
	private static int getModuleLayout(YJWidgetDeviceData.LayoutMap map, String color, int orientation) {
		if (!map.containsKey(color)) {
			return map.get(COLOR_COMMON, orientation);
		}
		return map.get(color, orientation);
	}

	/**
	 * "4_1" always uses the 4x1 map. Otherwise orientation 1 selects the 4x2 map and any other value
	 * selects 4x1. The new HashMap is replaced on every path. The getters below follow the same
	 * rule.
	 */
	public static int getBaseBlueBadgeLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1BlueBadge;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2BlueBadge;
		} else {
			map = getInstance().mDeviceData.mModule4x1BlueBadge;
		}
		// For example, ("4_2", "BLACK", 2) reads the 4x1 map, and ("4_2", "BLACK", 1) reads the
		// 4x2 map.
		return getModuleLayout(map, color);
	}

	public static int getBaseRedBadgeLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1RedBadge;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2RedBadge;
		} else {
			map = getInstance().mDeviceData.mModule4x1RedBadge;
		}
		return getModuleLayout(map, color);
	}

	public static int getBaseReloadLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1Reload;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2Reload;
		} else {
			map = getInstance().mDeviceData.mModule4x1Reload;
		}
		return getModuleLayout(map, color);
	}

	public static int getBaseRequestingLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1Requesting;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2Requesting;
		} else {
			map = getInstance().mDeviceData.mModule4x1Requesting;
		}
		return getModuleLayout(map, color);
	}

	public static int getLauncherLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1LauncherDefault;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2LauncherDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x1LauncherDefault;
		}
		return getModuleLayout(map, color);
	}

	public static int getLocationLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1LocationDefault;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2LocationDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x1LocationDefault;
		}
		return getModuleLayout(map, color);
	}

	public static int getWiFiLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1WifiOnDefault;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2WifiOnDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x1WifiOnDefault;
		}
		return getModuleLayout(map, color);
	}

	public static int getWiFiOffIcon(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1WifiOffDefault;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2WifiOffDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x1WifiOffDefault;
		}
		return getModuleLayout(map, color);
	}

	public static int getContentsLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1ContentsDefault;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2ContentsDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x1ContentsDefault;
		}
		return getModuleLayout(map, color);
	}

	/**
	 * Every type other than "4_1" uses the 4x2 map. orientation is the LayoutMap slot key.
	 */
	public static int getFeedContentLayout(String type, String color, int orientation) {
		YJWidgetDeviceData.LayoutMap map;
		if ("4_1".equals(type)) {
			map = getDeviceData().mModule4x1FeedLayouts;
		} else {
			map = getDeviceData().mModule4x2FeedLayouts;
		}
		if (!map.containsKey(color)) {
			return map.get(COLOR_COMMON, orientation);
		}
		return map.get(color, orientation);
	}

	/**
	 * No orientation check here: any type other than "4_1" selects the 4x2 map.
	 */
	public static int getFeedReloadLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1FeedReloadDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x2FeedReloadDefault;
		}
		return getModuleLayout(map, color);
	}

	public static int getFeedRequestingLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1FeedRequestingDefault;
		} else {
			map = getInstance().mDeviceData.mModule4x2FeedRequestingDefault;
		}
		return getModuleLayout(map, color);
	}

	/**
	 * On TYPE_1302 devices the 4x2 weather map is used regardless of type and orientation.
	 */
	public static int getYWeatherLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		// The device widget type is fetched from the manager on every call. A match overrides both
		// type and orientation.
		if(DEVICE_WIDGET_TYPE_1302.equals(getDeviceWidgetType())) {
			map = getInstance().mDeviceData.mModule4x2Weather;
		} else if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1Weather;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2Weather;
		} else {
			map = getInstance().mDeviceData.mModule4x1Weather;
		}
		return getModuleLayout(map, color);
	}

	public static int getYWeatherReloadLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if(DEVICE_WIDGET_TYPE_1302.equals(getDeviceWidgetType())) {
			map = getInstance().mDeviceData.mModule4x2WeatherReload;
		} else if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1WeatherReload;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2WeatherReload;
		} else {
			map = getInstance().mDeviceData.mModule4x1WeatherReload;
		}
		return getModuleLayout(map, color);
	}

	public static int getYWeatherRequestingLayout(String type, String color, int orientation) {
		HashMap map = new HashMap();
		if(DEVICE_WIDGET_TYPE_1302.equals(getDeviceWidgetType())) {
			map = getInstance().mDeviceData.mModule4x2WeatherRequesting;
		} else if ("4_1".equals(type)) {
			map = getInstance().mDeviceData.mModule4x1WeatherRequesting;
		} else if (1 == orientation) {
			map = getInstance().mDeviceData.mModule4x2WeatherRequesting;
		} else {
			map = getInstance().mDeviceData.mModule4x1WeatherRequesting;
		}
		return getModuleLayout(map, color);
	}

	/**
	 * Search ranking has only 4x2 layouts. orientation is the slot key.
	 */
	public static int getSearchRankingLayout(String color, int orientation) {
		YJWidgetDeviceData.LayoutMap map;
		map = getDeviceData().mModule4x2SearchRankingLayouts;
		if (!map.containsKey(color)) {
			return map.get(COLOR_COMMON, orientation);
		}
		return map.get(color, orientation);
	}

	public static int getSearchRankingReloadLayout(String color, int orientation) {
		YJWidgetDeviceData.LayoutMap map;
		map = getDeviceData().mModule4x2SearchRankingReloadDefault;
		if (!map.containsKey(color)) {
			return map.get(COLOR_COMMON, orientation);
		}
		return map.get(color, orientation);
	}

	public static int getSearchRankingRequestingLayout(String color, int orientation) {
		YJWidgetDeviceData.LayoutMap map;
		map = getDeviceData().mModule4x2SearchRankingRequestingDefault;
		if (!map.containsKey(color)) {
			return map.get(COLOR_COMMON, orientation);
		}
		return map.get(color, orientation);
	}

	/**
	 * SparseIntArray.get returns 0 when the index has no entry.
	 */
	public static int getModuleButton(int index) {
		return getInstance().mDeviceData.mModuleFeedListButton.get(index);
	}

	/**
	 * "4_2" always reports true. Every other type uses the device flag.
	 */
	public static boolean isVoiceAssistSetting(String type) {
		if ("4_2".equals(type)) {
			return true;
		} else {
			return getInstance().mDeviceData.mVoiceAssist4x1Setting;
		}
	}

	/**
	 * モジュールクリック Layout使用
	 */
	public static int getModuleClickLayout(String type, String color) {
		HashMap map;
		if ("4_1".equals(type)) {
			map = getDeviceData().mModule4x1Click;
		} else {
			map = getDeviceData().mModule4x2Click;
		}
		// Inside the try, a null map or a missing COMMON entry (null unboxing) gives -1. The
		// lookup for a color that is present sits outside the try, so a null value stored there
		// would still throw.
		try {
			if (!map.containsKey(color)) {
				return (Integer) map.get(COLOR_COMMON);
			}
		} catch (Exception e) {
			return -1;
		}
		return (Integer) map.get(color);
	}

	/**
	 * Same fallback and -1 rule as getModuleClickLayout, applied to the button click maps.
	 */
	public static int getBtnClickLayout(String type, String color) {
		HashMap map;
		if ("4_1".equals(type)) {
			map = getDeviceData().m4x1BtnClick;
		} else {
			map = getDeviceData().m4x2BtnClick;
		}
		try {
			if (!map.containsKey(color)) {
				return (Integer) map.get(COLOR_COMMON);
			}
		} catch (Exception e) {
			return -1;
		}
		return (Integer) map.get(color);
	}

	/**
	 * Delegates on every call, so nothing is cached in this class.
	 */
	public static String getDeviceWidgetType() {
		return YJWidgetDeviceManager.getDeviceWidgetType();
	}

}
