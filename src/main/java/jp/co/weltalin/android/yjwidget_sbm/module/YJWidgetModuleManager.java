/*
 * Keeps the catalogue of widget modules and the stored module layout strings. getModuleDataList
 * lazily builds one static ordered map from tag to YJWidgetSettingsModuleData, and its overloads
 * narrow it to given tags. getModuleClass and getModuleInstance resolve a tag to a class and
 * create an instance by reflection. A layout string has colon-separated parts for icons, feeds and
 * extras, each a comma list of tags, stored per size through YJWidgetPreferenceManager.
 * getModuleSetting repairs a stored value before the split helpers parse it, makeModuleSetting
 * joins lists back, and replaceModule chains them to blank out one tag.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetSettingsModuleData;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceManager;

/**
 * モジュールのマネージャークラス
 *
 */
public class YJWidgetModuleManager {

	/**
	 * Tag for a layout slot that holds no module; replaceModule writes this same value as a
	 * literal string.
	 */
	public static final String NONE = "none";

	public static final String BURST = "BURST";
	public static final String CONTENTS = "CONTENTS";
	public static final String KCOUPON = "KCOUPON";
	public static final String TRANSIT = "TRANSIT";
	public static final String RTS = "RTS";
	public static final String VASSIST = "VASSIST";
	public static final String LOCO = "LOCO";
	private static final String MAP = "MAP";
	private static final String YMAP = "YMAP";
	public static final String CALENDER = "CALENDER";
	public static final String LAUNCHER = "LAUNCHER";
	public static final String BLUETOOTH = "BLUETOOTH";
	public static final String WIFI = "WIFI";
	public static final String LOCATION = "LOCATION";
	// Search Ranking
	public static final String SEARCHRANKING = "SEARCHRANKING";
	// Yahoo! Y!天気（今日）
	public static final String YWEATHERTODAY = "YWEATHERTODAY";
	// Y!ニュース
	public static final String YTOPICS = "YTOPICS";
	// Y!天気（明日）
	public static final String YWEATHERTOMMOROW = "YWEATHERTOMMOROW";
	public static final String YAPPTOPICS = "YAPPTOPICS";
	// YAHOO!メール
	public static final String YMAIL = "YMAIL";
	// Y!おみくじ
	public static final String YFORTUNE = "YFORTUNE";
	// Y!お知らせ
	public static final String YNOTICE = "YNOTICE";


	private static final String CLOCK_FEED = "CLOCK_FEED";
	private static final String CLOCK = "CLOCK";
	/**
	 * Separates the tags inside each colon-delimited part of a layout string.
	 */
	private static final String MODULE_DELIMITER = ",";

	/**
	 * Built once by getModuleDataList(boolean) and handed to every later caller as the same
	 * object; its insertion order is the order of modules in the catalogue.
	 */
	private static LinkedHashMap mModuleDataList = null;

	private static final String AUCTION = "AUCTION";
	private static final String CARNAVI = "CARNAVI";
	private static final String EMG = "EMG";
	private static final String GYAO = "GYAO";
	private static final String KNOWLEDGE = "KNOWLEDGE";
	private static final String NETALICA = "NETALICA";
	private static final String SHOPPING = "SHOPPING";
	private static final String SMARTTOOL = "SMARTTOOL";
	private static final String SPORTS = "SPORTS";
	private static final String VIDEOTOPICS = "VIDEOTOPICS";

	/**
	 * 全てのモジュールのデータをロード
	 */
	public static synchronized LinkedHashMap getModuleDataList(boolean isLarge) {
		// Only the first call decides the contents. The isLarge value and SDK level seen then fix
		// whether CONTENTS and CALENDER are present, and later calls get the same map whatever
		// isLarge they pass.
		if (mModuleDataList != null) {
			return mModuleDataList;
		}

		// モジュールデータを生成
		mModuleDataList = new LinkedHashMap();

		// 時刻（通常）
		YJWidgetSettingsModuleData cd = new YJWidgetSettingsModuleData(R.string.settings_module_name_clock,
																		R.string.settings_module_name_clock,
																		2130838028,
																		0,
																		R.string.module_name_clock,
																		CLOCK,
																		YJWidgetModuleClock.class);
		// Entries are keyed by mTag. A second put under the same tag would replace the value but
		// keep the earlier position in the order.
		mModuleDataList.put(cd.mTag, cd);

		// 時刻（feedあり）
		YJWidgetSettingsModuleData cf = new YJWidgetSettingsModuleData(R.string.settings_module_name_clock,
																		R.string.settings_module_name_clock,
																		2130838028,
																		1,
																		R.string.module_name_clock,
																		CLOCK_FEED,
																		YJWidgetModuleFeedClock.class);
		mModuleDataList.put(cf.mTag, cf);

		// YMAIL
		YJWidgetSettingsModuleData ymail = new YJWidgetSettingsModuleData(R.string.settings_module_name_ymail,
																		R.string.settings_module_name_ymail,
																		R.drawable.module_icon_ymail,
																		0,
																		R.string.module_name_ymail,
																		YMAIL,
																		YJWidgetModuleYMail.class);
		mModuleDataList.put(ymail.mTag, ymail);

		// Y!天気（今日,日付+天気）
		YJWidgetSettingsModuleData ywtoday = new YJWidgetSettingsModuleData(R.string.settings_module_name_weathertoday,
																		R.string.settings_module_name_weathertoday,
																		R.drawable.module_icon_weather,
																		0,
																		R.string.module_name_weathertoday,
																		YWEATHERTODAY,
																		YJWidgetModuleYWeatherToday.class);
		mModuleDataList.put(ywtoday.mTag, ywtoday);

		// Y!天気（明日）
		YJWidgetSettingsModuleData ywtomorrow = new YJWidgetSettingsModuleData(R.string.settings_module_name_weathertomorrow,
																		R.string.settings_module_name_weathertomorrow,
																		R.drawable.module_icon_weather,
																		0,
																		R.string.module_name_weathertomorrow,
																		YWEATHERTOMMOROW,
																		YJWidgetModuleYWeatherTommorow.class);
		mModuleDataList.put(ywtomorrow.mTag, ywtomorrow);

		// Y!おみくじ
		YJWidgetSettingsModuleData yfortune = new YJWidgetSettingsModuleData(R.string.settings_module_name_fortune,
				R.string.settings_module_name_fortune,
				R.drawable.module_icon_yahootopics,
				0,
				R.string.module_name_fortune,
				YFORTUNE,
				YJWidgetModuleYFortune.class);
		mModuleDataList.put(yfortune.mTag, yfortune);

		// ランチャ
		YJWidgetSettingsModuleData lc = new YJWidgetSettingsModuleData(R.string.settings_module_name_launcher,
																		R.string.settings_module_name_launcher,
																		R.drawable.module_icon_launcher,
																		0,
																		R.string.module_name_launcher,
																		LAUNCHER,
																		YJWidgetModuleLauncher.class);
		mModuleDataList.put(lc.mTag, lc);

		// wifi
		YJWidgetSettingsModuleData wifim =  new YJWidgetSettingsModuleData(R.string.settings_module_name_wifi,
																			R.string.settings_module_name_wifi,
																			R.drawable.module_icon_wifi,
																			0,
																			R.string.module_name,
																			WIFI,
																			YJWidgetModuleWifi.class);
		mModuleDataList.put(wifim.mTag, wifim);

		// topics
		YJWidgetSettingsModuleData topics =  new YJWidgetSettingsModuleData(R.string.settings_module_name_topics,
				R.string.settings_module_name_topics,
				R.drawable.module_icon_tpics,
				1,
				R.string.module_name_topics,
				YTOPICS,
				YJWidgetModuleYTopics.class);
		mModuleDataList.put(topics.mTag, topics);

		// The calendar entry is added only on FROYO or later platform levels, so on older ones its
		// tag resolves to no class.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// googleカレンダー
			YJWidgetSettingsModuleData calendar = new YJWidgetSettingsModuleData(R.string.settings_module_name_google_calender,
					2131165334,
					R.drawable.module_icon_calender,
					0,
					R.string.module_name_google_calender,
					CALENDER,
					YJWidgetModuleCalendar.class);
			mModuleDataList.put(calendar.mTag, calendar);
		}

		// ヤフーロコ
		YJWidgetSettingsModuleData loco = new YJWidgetSettingsModuleData(R.string.settings_module_name_loco,
																		R.string.settings_module_name_loco,
																		R.drawable.module_icon_setting,
																		0,
																		R.string.module_name_loco,
																		LOCO,
																		YJWidgetModuleLoco.class);
		mModuleDataList.put(loco.mTag, loco);

		// 現在地
		YJWidgetSettingsModuleData location = new YJWidgetSettingsModuleData(R.string.settings_module_name_location,
																		R.string.settings_module_name_location,
																		R.drawable.module_icon_location,
																		0,
																		R.string.module_name_location,
																		LOCATION,
																		YJWidgetModuleLocation.class);
		mModuleDataList.put(location.mTag, location);

		// searchranking
		YJWidgetSettingsModuleData searchr = new YJWidgetSettingsModuleData(
														0,
														0,
														0,
														2,
														0,
														SEARCHRANKING,
														YJWidgetModuleSearchRanking.class);
		mModuleDataList.put(searchr.mTag, searchr);

		// CONTENTS exists only when the first build sees isLarge as true.
		if (isLarge) {
			// SB向け表記追加
			YJWidgetSettingsModuleData content = new YJWidgetSettingsModuleData(R.string.settings_module_name_contents,
					R.string.settings_module_name_contents,
					R.drawable.module_icon_contents,
					0,
					R.string.module_name_contents,
					CONTENTS,
					YJWidgetModuleContents.class);
			mModuleDataList.put(content.mTag, content);
		}

		// YAHOO提供クーポン
		YJWidgetSettingsModuleData kc = new YJWidgetSettingsModuleData(R.string.settings_module_name_coupon,
				R.string.settings_module_name_coupon,
				R.drawable.module_icon_coupon,
				1,
				R.string.module_name_coupon,
				KCOUPON,
				YJWidgetModuleKCoupon.class);
		mModuleDataList.put(kc.mTag, kc);

		// 乗り換え案内
		YJWidgetSettingsModuleData trans = new YJWidgetSettingsModuleData(R.string.settings_module_name_transit,
																			R.string.settings_module_name_transit,
																			R.drawable.module_icon_transit,
																			0,
																			R.string.module_name_transit,
																			TRANSIT,
																			YJWidgetModuleTransit.class);
		mModuleDataList.put(trans.mTag, trans);

		// リアルタイム検索
		YJWidgetSettingsModuleData rts = new YJWidgetSettingsModuleData(R.string.settings_module_name_rts,
																		R.string.settings_module_name_rts,
																		R.drawable.module_icon_rts,
																		0,
																		R.string.module_name_rts,
																		RTS,
																		YJWidgetModuleRts.class);
		mModuleDataList.put(rts.mTag, rts);

		// Y!音声アシスト
		YJWidgetSettingsModuleData vs = new YJWidgetSettingsModuleData(R.string.settings_module_name_vassist,                                                                                                                    R.string.settings_module_name_vassist,
																			R.drawable.module_icon_vassist,
																			0,
																			R.string.module_name_vassist,
																			VASSIST,
																			YJWidgetModuleVassist.class);
		mModuleDataList.put(vs.mTag, vs);

		// YJ地図
		YJWidgetSettingsModuleData ymap = new YJWidgetSettingsModuleData(R.string.settings_module_name_ymap,
																			R.string.settings_module_name_ymap,
																			R.drawable.module_icon_ymap,
																			0,
																			R.string.module_name_ymap,
																			YMAP,
																			YJWidgetModuleYMap.class);
		mModuleDataList.put(ymap.mTag, ymap);

		// MAP
		YJWidgetSettingsModuleData map = new YJWidgetSettingsModuleData(R.string.settings_module_name_map,
																			R.string.settings_module_name_map,
																			R.drawable.module_icon_map,
																			0,
																			R.string.module_name_map,
																			MAP,
																			YJWidgetModuleMap.class);
		mModuleDataList.put(map.mTag, map);

		// EMG
		YJWidgetSettingsModuleData emg = new YJWidgetSettingsModuleData(R.string.settings_module_name_emg,
																			R.string.settings_module_name_emg,
																			R.drawable.module_icon_emg,
																			0,
																			R.string.module_name_emg,
																			EMG,
																			YJWidgetModuleEmg.class);
		mModuleDataList.put(emg.mTag, emg);

		// カーナビモード
		YJWidgetSettingsModuleData carnavi = new YJWidgetSettingsModuleData(R.string.settings_module_name_carnavi,
																			R.string.settings_module_name_carnavi,
				R.drawable.module_icon_carnavi,
				0,
				R.string.module_name_carnavi,
				CARNAVI,
				YJWidgetModuleCarnavi.class);
		mModuleDataList.put(carnavi.mTag, carnavi);

		// BURST
		YJWidgetSettingsModuleData burst = new YJWidgetSettingsModuleData(R.string.settings_module_name_burst,
				2131165351,
				2130838087,
				1,
				R.string.module_name_rts,
				BURST,
				YJWidgetModuleBurst.class);
		mModuleDataList.put(burst.mTag, burst);

		// ネタリカ
		YJWidgetSettingsModuleData netalica = new YJWidgetSettingsModuleData(R.string.settings_module_name_netalica,
																			R.string.settings_module_name_netalica,
																			R.drawable.module_icon_netalica,
																			0,
																			R.string.module_name_netalica,
																			NETALICA,
																			YJWidgetModuleNetalica.class);
		mModuleDataList.put(netalica.mTag, netalica);

		// スポーツ
		YJWidgetSettingsModuleData sports = new YJWidgetSettingsModuleData(R.string.settings_module_name_sports,
																			R.string.settings_module_name_sports,
																			R.drawable.module_icon_sports,
																			0,
																			R.string.module_name_sports,
																			SPORTS,
																			YJWidgetModuleSports.class);
		mModuleDataList.put(sports.mTag, sports);

		// GYAO
		YJWidgetSettingsModuleData gyao = new YJWidgetSettingsModuleData(R.string.settings_module_name_gyao,
																			R.string.settings_module_name_gyao,
																			R.drawable.module_icon_gyao,
																			0,
																			R.string.module_name_gyao,
																			GYAO,
																			YJWidgetModuleGyao.class);
		mModuleDataList.put(gyao.mTag, gyao);

		// ビデオトピック
		YJWidgetSettingsModuleData video = new YJWidgetSettingsModuleData(R.string.settings_module_name_video,
																			R.string.settings_module_name_video,
																			R.drawable.module_icon_video,
																			0,
																			R.string.module_name_video,
																			VIDEOTOPICS,
																			YJWidgetModuleVideoTopics.class);
		mModuleDataList.put(video.mTag, video);

		// トリビア
		YJWidgetSettingsModuleData knw = new YJWidgetSettingsModuleData(R.string.settings_module_name_knowledge,
																		R.string.settings_module_name_knowledge,
																		R.drawable.module_icon_knowledge,
																		0,
																		R.string.module_name_knowledge,
																		KNOWLEDGE,
																		YJWidgetModuleKnowledge.class);
		mModuleDataList.put(knw.mTag, knw);

		// ショッピング
		YJWidgetSettingsModuleData shopping = new YJWidgetSettingsModuleData(R.string.settings_module_name_shopping,
																			R.string.settings_module_name_shopping,
																			R.drawable.module_icon_shopping,
																			0,
																			R.string.module_name_shopping,
																			SHOPPING,
																			YJWidgetModuleShopping.class);
		mModuleDataList.put(shopping.mTag, shopping);

		// オークション
		YJWidgetSettingsModuleData auction = new YJWidgetSettingsModuleData(R.string.settings_module_name_auction,
																			R.string.settings_module_name_auction,
																			R.drawable.module_icon_auction,
																			0,
																			R.string.module_name_auction,
																			AUCTION,
																			YJWidgetModuleAuction.class);
		mModuleDataList.put(auction.mTag, auction);

		// スマートツール
		YJWidgetSettingsModuleData smariff = new YJWidgetSettingsModuleData(R.string.settings_module_name_smariff,
																			R.string.settings_module_name_smariff,
																			R.drawable.module_icon_smariff,
																			0,
																			R.string.module_name_smariff,
																			SMARTTOOL,
																			YJWidgetModuleSmarttool.class);
		mModuleDataList.put(smariff.mTag, smariff);

		// なし
		YJWidgetSettingsModuleData empty = new YJWidgetSettingsModuleData(2131165348,
																		  2131165348,
																		  R.drawable.module_empty_icon,
																		  3,
																		  2131165316,
																		  NONE,
																		  YJWidgetModuleNone.class);
		mModuleDataList.put(empty.mTag, empty);

		// EMPTY モジュール
		mModuleDataList.put(YJWidgetSettingsModuleData.EMPTY.mTag, YJWidgetSettingsModuleData.EMPTY);

		return mModuleDataList;
	}

	/**
	 * 文字列で指定されたモジュールのデータをロード
	 */
	public static LinkedHashMap getModuleDataList(boolean isLarge, String moduleList) {
		// A null or empty list means no filter. The whole shared map is returned, not a copy, so
		// changes to the result affect every caller.
		if (!TextUtils.isEmpty(moduleList)) {
			// For example, "CLOCK,YMAIL" becomes two tags. A colon is not a split point here, so a
			// full layout string must be reduced to one part before it is passed in.
			String[] splitList = moduleList.split(MODULE_DELIMITER);
			return getModuleDataList(isLarge, splitList);
		}
		else {
			return getModuleDataList(isLarge);
		}
	}

	/**
	 * 指定されたタグのモジュールデータを返す
	 */
	public static LinkedHashMap getModuleDataList(boolean isLarge,
												  String[] moduleArray) {

		// Loads or reuses the full catalogue; the filtered result below is a new map each call.
		LinkedHashMap map = getModuleDataList(isLarge);
		LinkedHashMap newMap = new LinkedHashMap();

		// The result follows the order of moduleArray. A tag missing from the catalogue maps to
		// null, and a repeated tag keeps one entry at its first position, so [YMAIL, CLOCK, YMAIL]
		// gives the keys YMAIL then CLOCK.
		for (String tag : moduleArray) {
			newMap.put(tag, map.get(tag));
		}

		return newMap;
	}

	/**
	 * 指定されたタグ(ポジション）にあるクラスを返す
	 * @param context
	 * @param tag
	 * @return
	 */
	public static Class getModuleClass(Context context, String tag) {
		// UI系セッティング取得
		getModuleDataList(YJWidgetUtils.isSb(context));

		// The call above fills mModuleDataList, passing isSb as isLarge if this is the first
		// build; the map is read directly below. The EMPTY tag returns null even though the map
		// holds an entry for it.
		if (YJWidgetSettingsModuleData.EMPTY.mTag.equals(tag)) {
			return null;
		}

		YJWidgetSettingsModuleData data = (YJWidgetSettingsModuleData) mModuleDataList.get(tag);
		// A tag with no entry, including null, also gives null.
		return (data != null) ? data.mClass : null;
	}

	/**
	 * 指定されたタグ(ポジション）にあるクラスのインスタンスを返す
	 *
	 * @param service
	 * @param context
	 * @param type
	 */
	public static YJWidgetModuleBase getModuleInstance(Context context,
													   Class service,
													   String type) {
		// ここでクラスを取得
		Class moduleClass = getModuleClass(context, type);
		// Every module class must declare a public constructor taking (Context, Class), as
		// YJWidgetModuleLocation and YJWidgetModuleLoco do; service is passed as that second
		// argument.
		if (moduleClass != null) {
			try {
				Constructor c = moduleClass.getConstructor(Context.class, Class.class);
				return (YJWidgetModuleBase)c.newInstance(context, service);
			} catch (SecurityException e) {
				// Each reflection failure, including an exception thrown inside the constructor,
				// is only printed. The method then falls through to return null, the same result
				// as a tag with no class, so callers must handle null.
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * モジュール配列設定（コンフィグファイル保存）
	 */
	public static void setModuleSetting(Context context,
			String size, String setting) {

		YJWidgetPreferenceManager preferenceManager = new YJWidgetPreferenceManager(context);
		// Only the exact string "4_1" selects the 4x1 entry; any other size, including null,
		// writes the 4x2 entry.
		if ("4_1".equals(size)) {
			preferenceManager.setPreferenceWidgetModule4x1(setting);
		} else {
			preferenceManager.setPreferenceWidgetModule4x2(setting);
		}
	}

	/**
	 * モジュール配列取得（コンフィグファイルから）
	 */
	public static String getModuleSetting(Context context, String size) {

		String setting;

		YJWidgetPreferenceManager preferenceManager = new YJWidgetPreferenceManager(context);
		if ("4_1".equals(size)) {
			setting = preferenceManager.getPreferenceWidgetModuleSetting4x1();
		} else {
			setting = preferenceManager.getPreferenceWidgetModuleSetting4x2();
		}

		// isMijeon is true when the device widget type equals DEVICE_WIDGET_TYPE_1302, and it
		// selects which repair rules apply below.
		boolean isMijeon = YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceManager.getDeviceWidgetType());
		// The count splits the whole string on commas without separating the colon parts. So
		// "CLOCK,YMAIL:YTOPICS" counts 2 ("CLOCK" and "YMAIL:YTOPICS"), and a null setting counts
		// 0.
		int moduleSize = 0;
		if (setting != null) {
			moduleSize = setting.split(",").length;
		}

		if (isMijeon) {
			// 1302 タイプの端末
			if (setting != null && moduleSize != 1) {
				if (moduleSize == 3) {
					// - 3=>Y!ニュース
					setting = YTOPICS;
				} else {
					// それ以外はデフォルトを使う
					setting = context.getString(R.string.default_widget_module_mijeon);
				}
			}
		}
		else {
			// 通常モード
			if (moduleSize == 1) {
				// モジュールが1つだけの場合はデフォルトを使う
				if (!setting.contains(YWEATHERTODAY)) {
					// Reached when the whole string is a single comma part. That includes an empty
					// string, because "".split yields one element, so an empty value gets this
					// first default.
					setting = context.getString(R.string.default_widget_module_1412);
				}
				else {
					setting = context.getString(R.string.default_widget_module_1414);
				}
			}
		}


		// 取れなかったときはデフォルトにする
		if (TextUtils.isEmpty(setting)) {
			// Either branch above can leave a null or empty value, and YJWidgetDeviceConfig then
			// supplies the default for the size.
			setting = YJWidgetDeviceConfig.getDefaultModules(size);
		}
		else {
			// YAPPTOPICS が含まれていたらデフォルトに戻す
			if (setting.contains(YAPPTOPICS)) {
		
				// Any occurrence of YAPPTOPICS as a substring, in any part, resets the whole
				// layout. Unlike the single-module case above, the default here is chosen by size
				// and not by content.
				if ("4_1".equals(size)) {
					setting = context.getString(R.string.default_widget_module_1412);
				} else {
					setting = context.getString(R.string.default_widget_module_1414);
				}

			}
		}

		return setting;
	}

	/**
	 * モジュール配列取得（コンフィグファイルから）
	 */
	public static String[] getModuleIconList(String setting) {

		// An empty setting gives five null slots. Otherwise the length is whatever the first part
		// holds; for example, "CLOCK,YMAIL:YTOPICS" gives [CLOCK, YMAIL].
		String[] moduleIconList = new String[5];

		if (TextUtils.isEmpty(setting)) {
			return moduleIconList;
		}

		String[] array = setting.split(":");

		if (array != null && array.length > 0) {
			moduleIconList = array[0].split(",");
		}

		return moduleIconList;
	}

	/**
	 * モジュール配列取得（コンフィグファイルから）
	 */
	public static String[] getModuleFeedList(String setting) {

		// Three null slots are returned when the setting is empty or has no second part.
		// String.split drops trailing empty strings, so "CLOCK,YMAIL:" has one part and keeps this
		// default.
		String[] moduleFeedList = new String[3];

		if (TextUtils.isEmpty(setting)) {
			return moduleFeedList;
		}

		String[] array = setting.split(":");

		if (array != null && array.length > 1) {
			moduleFeedList = array[1].split(",");
		}

		return moduleFeedList;
	}

	/**
	 * モジュール配列取得（コンフィグファイルから）
	 */
	public static String[] getModuleExtraList(String setting) {
		// The setting must not be null, because unlike the two methods above this one calls split
		// without an emptiness check.
		String[] array = setting.split(":");
		// The third colon part is returned when present. With one or two parts the result is
		// [SEARCHRANKING], so "CLOCK:YTOPICS" yields that. A setting of only colons splits into no
		// parts and yields an empty array.
		if (array != null && array.length > 0 && array.length > 2) {
			return array[2].split(",");
		}
		else if (array != null && array.length > 0 && array.length <= 2) {
			// 検索ランキングが含まれていない場合は設定に追加する
			String[] rank = new String[1];
			rank[0] = SEARCHRANKING;
			return rank;
		}
		return new String[]{};
	}

	/**
	 * モジュール配列保存形式作成（コンフィグファイルから）
	 */
	public static String makeModuleSetting(String[] iconList, String[] feedList) {

		// The colon is always written, so icons [CLOCK, YMAIL] with feeds [null, null, null] give
		// "CLOCK,YMAIL:", which getModuleFeedList reads back as its null default. No third part is
		// written, so getModuleExtraList on the result returns [SEARCHRANKING].
		StringBuffer bf = new StringBuffer();

		if (iconList != null) {
			String iconSetting = TextUtils.join(MODULE_DELIMITER, iconList);
			bf.append(iconSetting);
		}

		bf.append(":");

		// Feeds are written only if the first element is set, so a list whose first slot is null
		// also drops every later entry.
		if (feedList != null && feedList.length > 0 && feedList[0] != null) {
			String feedSetting = TextUtils.join(MODULE_DELIMITER, feedList);
			bf.append(feedSetting);
		}

		return bf.toString();
	}

	/**
	 * モジュールを入れ替え
	 */
	public static void replaceModule(Context context, String size, String src) {
		// Reads through getModuleSetting, so any default substituted there is what gets edited and
		// saved.
		String moduleSetting = getModuleSetting(context, size);

		String[] iconSetting = getModuleIconList(moduleSetting);
		String[] feedSetting = getModuleFeedList(moduleSetting);
		String[] newIconSetting = new String[iconSetting.length];
		int index = 0;
		// Every slot equal to src becomes "none", while the length and the other slots are kept;
		// for example, src YMAIL turns CLOCK,YMAIL,YMAIL into CLOCK,none,none. src must not be
		// null, and null slots from an empty setting never match.
		for (String icon : iconSetting) {
			if (!src.equals(icon)) {
				newIconSetting[index] = icon;
			} else {
				icon = "none";
				newIconSetting[index] = icon;
			}
			index++;
		}

		// The feed part is written back unchanged. Any third part is dropped, because
		// makeModuleSetting writes only two parts.
		setModuleSetting(context, size, makeModuleSetting(newIconSetting, feedSetting));
	}
}
