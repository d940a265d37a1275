/*
 * Holds the fixed set of nine news RSS categories and the lookups built on it.
 * getYTopicsCategoryDataMap builds one shared LinkedHashMap on first call, under the class lock,
 * and returns that same map on every later call. Entries run TOP, DOMESTIC, WORLD, ECONOMY,
 * ENTERTAINMENT, SPORT, COMPUTER, SCIENCE, LOCAL, and each holds the key, its feed URL and two
 * string resource ids, which differ only for ENTERTAINMENT. Every other method reads categories
 * through this map. getCategorySetting turns the saved preference into a list of keys, and
 * getCategoryShortNameText turns such a list into display text.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/*===========================================================================*/

/**
 * Yahoo!ニュース Rss 設定情報マネージャークラス
 *
 */
public class YJWidgetYTopicsManager {

//	Yahoo!ニュース Rss カテゴリ RssURL
	public static final String TOP_URL = "http://news.weltalin.co.jp/pickup/rss.xml";
	/**
	 * Each feed URL is stored as the RSS URL of the map entry with the matching key, and
	 * getCategoryRssUrl returns it.
	 */
	public static final String DOMESTIC_URL = "http://news.weltalin.co.jp/pickup/domestic/rss.xml";
	public static final String WORLD_URL = "http://news.weltalin.co.jp/pickup/world/rss.xml";
	public static final String ECONOMY_URL = "http://news.weltalin.co.jp/pickup/economy/rss.xml";
	public static final String ENTERTAINMENT_URL = "http://news.weltalin.co.jp/pickup/entertainment/rss.xml";
	public static final String SPORT_URL = "http://news.weltalin.co.jp/pickup/sports/rss.xml";
	public static final String COMPUTER_URL = "http://news.weltalin.co.jp/pickup/computer/rss.xml";
	public static final String SCIENCE_URL = "http://news.weltalin.co.jp/pickup/science/rss.xml";
	public static final String LOCAL_URL = "http://news.weltalin.co.jp/pickup/local/rss.xml";

//	Yahoo!ニュース Rss カテゴリ名
	public static final String TOP = "TOP";
	/**
	 * These strings are the map keys and also the items of the comma-separated preference.
	 * getCategorySetting splits the preference on commas, keeps only items that are keys
	 * (duplicates stay) and falls back to TOP when it is empty, so "SPORT,FOO,TOP" becomes [SPORT,
	 * TOP]. A saved item whose name is no longer a key is dropped the same way.
	 */
	public static final String DOMESTIC = "DOMESTIC";
	public static final String WORLD = "WORLD";
	public static final String ECONOMY = "ECONOMY";
	public static final String ENTERTAINMENT = "ENTERTAINMENT";
	public static final String SPORT = "SPORT";
	public static final String COMPUTER = "COMPUTER";
	public static final String SCIENCE = "SCIENCE";
	public static final String LOCAL = "LOCAL";

//	Yahoo!ニュース Rss デフォルトカテゴリ名
	public static final String DEFAULT_CATEGORY = TOP;

//	Yahoo!ニュース Rss カテゴリデータ
	private static LinkedHashMap mYTopicsCategoryDataMap = null;

/*===========================================================================*/
/**
 * このアプリケーションで設定されたYahoo!ニュース Rss カテゴリデータMapを取得する。
 * 
 * @return YTopicsCategoryDataMap LinkedHashMap のインスタンス
 *
 */
	public synchronized static LinkedHashMap getYTopicsCategoryDataMap() {
//		すでにあるなら
		if (mYTopicsCategoryDataMap != null) {
//			そのまま返す
			return mYTopicsCategoryDataMap;
		}

//		カテゴリデータマップ
		mYTopicsCategoryDataMap = new LinkedHashMap();

//		Yahoo!ニュース Rss カテゴリデータ
		YJWidgeYTopicsCategoryData cCategoryData;

//		TOP
		cCategoryData = new YJWidgeYTopicsCategoryData(
				TOP, 
				TOP_URL,
				R.string.widget_config_ytopics_category_top,
				R.string.widget_config_ytopics_category_top);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(TOP, cCategoryData);

//		国内
		cCategoryData = new YJWidgeYTopicsCategoryData(
				DOMESTIC, 
				DOMESTIC_URL, 
				R.string.widget_config_ytopics_category_domestic,
				R.string.widget_config_ytopics_category_domestic);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(DOMESTIC, cCategoryData);

//		海外
		cCategoryData = new YJWidgeYTopicsCategoryData(
				WORLD, 
				WORLD_URL, 
				R.string.widget_config_ytopics_category_world,
				R.string.widget_config_ytopics_category_world);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(WORLD, cCategoryData);

//		経済
		cCategoryData = new YJWidgeYTopicsCategoryData(
				ECONOMY, 
				ECONOMY_URL, 
				R.string.widget_config_ytopics_category_economy,
				R.string.widget_config_ytopics_category_economy);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(ECONOMY, cCategoryData);

//		エンターテイメント
		cCategoryData = new YJWidgeYTopicsCategoryData(
				ENTERTAINMENT, 
				ENTERTAINMENT_URL, 
				R.string.widget_config_ytopics_category_entertainment,
				R.string.widget_config_ytopics_category_entertainment_short);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(ENTERTAINMENT, cCategoryData);

//		スポーツ
		cCategoryData = new YJWidgeYTopicsCategoryData(
				SPORT, 
				SPORT_URL, 
				R.string.widget_config_ytopics_category_sport,
				R.string.widget_config_ytopics_category_sport);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(SPORT, cCategoryData);

//		コンピュータ
		cCategoryData = new YJWidgeYTopicsCategoryData(
				COMPUTER, 
				COMPUTER_URL, 
				R.string.widget_config_ytopics_category_computer,
				R.string.widget_config_ytopics_category_computer);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(COMPUTER, cCategoryData);

//		科学
		cCategoryData = new YJWidgeYTopicsCategoryData(
				SCIENCE, 
				SCIENCE_URL, 
				R.string.widget_config_ytopics_category_science,
				R.string.widget_config_ytopics_category_science);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(SCIENCE, cCategoryData);

//		地域
		cCategoryData = new YJWidgeYTopicsCategoryData(
				LOCAL, 
				LOCAL_URL, 
				R.string.widget_config_ytopics_category_local,
				R.string.widget_config_ytopics_category_local);
//		カテゴリデータマップに保存
		mYTopicsCategoryDataMap.put(LOCAL, cCategoryData);

//		返す
		return mYTopicsCategoryDataMap;
	}

/*===========================================================================*/
/**
 * YJWidgeYTopicsCategoryDataを取得する。
 * 
 * @param  区切りカテゴリ String型
 * @return YJWidgeYTopicsCategoryData YJWidgeYTopicsCategoryData のインスタンス
 *
 */
	public synchronized static YJWidgeYTopicsCategoryData getCategoryData(String category) {
		// An unknown or null category returns null, as LinkedHashMap.get does for an absent key;
		// the cast is needed because the map is raw.
		return (YJWidgeYTopicsCategoryData) getYTopicsCategoryDataMap().get(category);
	}

/*===========================================================================*/
/**
 * Yahoo!ニュース Rss RssURLを取得する。
 * 
 * @param  区切りカテゴリ String型
 * @return RssURL String型
 *
 */
	public synchronized static String getCategoryRssUrl(String category) {
//		RssURL返り値
		String cRssUrl = null;

//		カテゴリデータを取得出来たら
		try {
			// For an unknown category this is null, and the NullPointerException on the next line
			// is caught, so the method returns null rather than throwing.
			YJWidgeYTopicsCategoryData cCategoryData = (YJWidgeYTopicsCategoryData) getYTopicsCategoryDataMap().get(category);

			cRssUrl = cCategoryData.mRssUrl;
//		YJTopicsCategoryDataを取得出来なかったら
		} catch (Exception e) {
//			エラーを吐かず処理続行する
		}

//		返す
		return cRssUrl;
	}

/*===========================================================================*/
/**
 * Yahoo!ニュース Rss カテゴリ名文字列を取得する。
 * 
 * @param  Context
 * @param  区切りリスト配列 LinkedList配列型
 * @return カテゴリ String型
 *
 */
	public static String getCategoryShortNameText(final Context context, final LinkedList category) {
//		カテゴリ表示文字列
		final ArrayList strList = new ArrayList();
//		カテゴリ文字列
		String categoryText = "";
		// An empty list yields the TOP display string. Otherwise each key's short-name resource is
		// looked up and the texts are joined with the separator resource, so [TOP, SPORT] gives
		// TOP's short name, the separator, then SPORT's short name. The list itself must not be
		// null.
		YJWidgeYTopicsCategoryData cData = null;

//		カテゴリリストが無ければ
		if (category.size() == 0) {
//			そのまま
			categoryText = context.getString(R.string.widget_config_ytopics_category_top);
		} else {
//			カテゴリリストをカテゴリ文字列に追加
			Iterator itr = category.iterator();

			// Output order follows the given list, not the category map.
			while (itr.hasNext()) {
				final String cCategory = (String) itr.next();

				// Every entry must be a known key, as getCategorySetting ensures; an unknown one
				// leaves cData null and the next line throws.
				cData = (YJWidgeYTopicsCategoryData) getYTopicsCategoryDataMap().get(cCategory);
				// The short name comes from the entry's mCategoryShortName resource id, resolved
				// through the given context.
				strList.add(context.getString(cData.mCategoryShortName));
			}

//			区切り文字つなぎの文字列とする
			categoryText = TextUtils.join(context.getString(R.string.widget_config_ytopics_category_and), strList);
		}

//		カテゴリを返す
		return categoryText;
	}

/*===========================================================================*/
/**
 * Yahoo!ニュースRSSにて選択されたカテゴリを取得する。
 * 
 * @param 	アクティビティContext
 *
 */
	public static LinkedList getCategorySetting(final Context context) {
//		アプリ設定クラス
		final YJWidgetPreferenceManager preferenceManager = new YJWidgetPreferenceManager(context);

//		カテゴリ配列
		LinkedList list = new LinkedList();

//		全てのRssカテゴリ
		String allYTopicsCategory = preferenceManager.getPreferenceYTopicsCategory();

//		Yahoo!ニュースRSSのカテゴリがなければ
		if (TextUtils.isEmpty(allYTopicsCategory)) {
//			デフォルトを設定
			allYTopicsCategory = YJWidgetYTopicsManager.DEFAULT_CATEGORY;
		}

//		Yahoo!ニュースRSSのカテゴリを区切る
		for (String category : allYTopicsCategory.split(",")) {
//			カテゴリがあれば
			if (YJWidgetYTopicsManager.isCategory(category)) {
//				カテゴリ配列に追加
				list.add(category);
			}
		}

//		返す
		return list;
	}

/*===========================================================================*/
/**
 * このアプリケーションが持つカテゴリかを調べる。
 * 
 * @param　区切りカテゴリ String型
 * @return boolean型
 *
 */
	private static boolean isCategory(String category) {
//		カテゴリKeySetを調べる
		return getYTopicsCategoryDataMap().keySet().contains(category);
	}
}
