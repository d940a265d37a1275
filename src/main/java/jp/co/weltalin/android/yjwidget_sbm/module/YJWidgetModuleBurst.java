/*
 * Feed module for the real-time search ranking. initialize points the request at the ranking RSS
 * and sets the module's link and cache name. parse turns cached bytes into feed data through a
 * SearchRankingParser that is built on first use. Cache lifetime depends on eco mode, and deleting
 * the cache resets the update time so the base class treats it as expired. The module reports
 * itself as the extra type and returns no icon resource and no scroll-button view.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.SearchRankingParser;

/**
 * バースト（RSS）
 *
 */
public class YJWidgetModuleBurst extends YJWidgetModuleFeedBase {

	/** RSS */
	private static final String RSS = "http://searchranking.weltalin.co.jp/rss/rt_ranking-rss.xml";
	/** キャッシュ名 */
	protected static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_BURST";

	/** パーサ */
	private SearchRankingParser parser;

	/** リクエスト管理 */
	protected boolean mIsRequestFail = false;

	/** モジュール名 */
	private String moduleName;

	private YJWidgetPreferenceManager mPreference;

	/**
	 * コンストラクタ
	 * @param context
	 * @param serviceClass
	 */
	public YJWidgetModuleBurst(Context context, Class serviceClass) {
		super(context, serviceClass);
		// The name is read once from resources here, and getModuleName just returns it.
		if (null == moduleName) {
			moduleName = context.getString(R.string.yjwidget_module_name_burst);
		}//if	
	}//YJWidgetModuleBurst

	/**
	 * 初期化
	 * @param commonAppId
	 * @param loginAppId
	 * @param index
	 * @param baseRequestCode
	 * @param color
	 * @param orientation
	 * @param ecoMode
	 */
	public void initialize(String commonAppId, String loginAppId, int index,
			int baseRequestCode, String color, int orientation, int ecoMode) {
		// Base fields are set first. The RSS URL, link and cache name below then configure this
		// module's request and cache.
		super.initialize(commonAppId, loginAppId, index, baseRequestCode,
				color, orientation, ecoMode);

		mPreference = new YJWidgetPreferenceManager(mContext);
		mRequestUrl = RSS;
		mFeedLink = "http://searchranking.weltalin.co.jp/rt_burst/";
		mCacheName = MODULE_CACHE_NAME;
	}//initialize

	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 * jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase#uninitialize()
	 */
	public void uninitialize() {
		// The pending stop work and both request flags are cleared before the base uninitialize,
		// which itself calls stopRequest.
		mListener.stopRunnable(mStopRequest);
		mIsRequestFail = false;
		mIsRequesting = false;
		super.uninitialize();
	}// uninitialize

	@Override
	public int getModuleImageResource() {
		return 0;
	}//getModuleImageResource

	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_EXTRA;
	}//getModuleType
	
	/**
	 * モジュール名
	 * @return String Name
	 */
	public String getModuleName() {
		return moduleName;
	}//getModuleName

	/**
	 * キャッシュ削除
	 */
	public void deleteResponseCache() {
		mListener.deleteCache(MODULE_CACHE_NAME);
		// Setting -1 makes getRemainCacheTime return 0, so isCacheExpired reports true until the
		// next update.
		mLastUpdate = -1;
	}//deleteResponseCache

	@Override
	public boolean hasCacheGroup(String cacheGroup) {
		return MODULE_CACHE_NAME.equals(cacheGroup);
	}//hasCacheGroup

	/**
	 * キャッシュ時間の取得
	 */
	protected int getCacheExpire() {
		// Normal mode uses INTERVAL_60MIN, which is 46 × 60 × 1000 = 2,760,000 ms. Other modes use
		// INTERVAL_180MIN, which is 9,960,000 ms.
		return mEcoMode==ECO_MODE_NORMAL ? INTERVAL_60MIN : INTERVAL_180MIN;
	}//getCacheExpire

	/**
	 * Feed構文解析
	 * @return Parsed completed
	 */
	protected boolean parse(byte[] cacheResult) {
		if (null == parser) {
			parser = new SearchRankingParser(YJWidgetDeviceConfig.getFr());
		}//if
		try {
			updateFeedData(parser.parse(cacheResult));
		} catch (YJWidgetException e) {
			e.printStackTrace();
		}//try
		boolean parseOk = true;
		// With no feed data, the link is cleared and false is returned. Otherwise the burst page
		// link is restored.
		if (isEmtpyFeedData()) {
			mFeedLink = null;
			parseOk = false;
		} else {
			mFeedLink = "http://searchranking.weltalin.co.jp/rt_burst/";
		}//if
		return parseOk;
	}//parse
	
	/**
	 * スクロールボタン用のRemoteView（このモジュールでは無し）
	 * @param id
	 * @return null
	 */
	@Override
	public RemoteViews getButtonRemoteView(int id) {
		return null;
	}//getButtonRemoteView
}//YJWidgetModuleBurst
