/*
 * Coupon feed module. initialize points the feed base at a fixed RSS URL, a fixed list link and
 * MODULE_CACHE_NAME. parse runs the body through CouponParser into updateFeedData. Cache deletion
 * and hasCacheGroup are scoped to that one cache name, so processResponse handles only this
 * module's callbacks. It never shows a "more" button.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.CouponParser;

public class YJWidgetModuleKCoupon extends YJWidgetModuleFeedBase {
	/** モジュール名 */
	private String moduleName;

	private static final String RSS = "http://promo.search.weltalin.co.jp/kcoupon/bassui.xml";

	protected static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_KCOUPON";

	private YJWidgetPreferenceManager mPreference;

	protected boolean mIsRequestFail = false;

	/**
	 * @see YJWidgetModuleFeedBase#YJWidgetModuleFeedBase(Context, Class)
	 */
	public YJWidgetModuleKCoupon(Context context, Class<?> service) {
		super(context, service);

		if(moduleName == null) {
			moduleName = context.getString(R.string.yjwidget_kcoupon_title);
		}
	}

	@Override
	public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode) {
		super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);

		mPreference = new YJWidgetPreferenceManager(mContext);

		// Set after super.initialize, so they are in place before doRequest reads mRequestUrl and
		// mCacheName.
		mRequestUrl = RSS;
		mFeedLink = "http://promo.search.weltalin.co.jp/kcoupon/";
		mCacheName = MODULE_CACHE_NAME;
	}
	
	@Override
	public void uninitialize() {
		mListener.stopRunnable(mStopRequest);
		mIsRequestFail = false;
		mIsRequesting = false;
		super.uninitialize();
	}
	
	/**
	 * 画像はRes.idでは返さない
	 */
	@Override
	public int getModuleImageResource() {
		return 0;
	}
	/**
	 * モジュールタイプを返す
	 */
	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_EXTRA;
	}
	
	/**
	 * モジュール名を返す
	 */
	@Override
	public String getModuleName() {
		return moduleName;
	}

	@Override
	public void deleteResponseCache() {
		// Deletes the stored body and resets the update time, so the next check sees no valid
		// cache.
		mListener.deleteCache(MODULE_CACHE_NAME);
		mLastUpdate = -1;
	}

	@Override
	public boolean hasCacheGroup(String cacheGroupName) {
		// Exact match on the cache name; null gives false.
		return MODULE_CACHE_NAME.equals(cacheGroupName);
	}

	@Override
	protected boolean parse(byte[] data) {
		// If CouponParser throws, the exception is printed and updateFeedData is skipped, so the
		// outcome depends on whatever the list already held.
		try {
			updateFeedData(new CouponParser().parse(data));
		} catch (YJWidgetException e) {
			e.printStackTrace();
		}
		
		if (isEmtpyFeedData()) {
			mFeedLink = null;
			return false;
		}
		
		// Restored here because an empty result sets it to null.
		mFeedLink = "http://promo.search.weltalin.co.jp/kcoupon/";
		return true;
	}
	@Override
	public RemoteViews getButtonRemoteView(int index) {
		return null;
	}
	@Override
	protected int getCacheExpire() {
		// Normal eco mode uses the shorter of the two expiry values.
		return mEcoMode == ECO_MODE_NORMAL
		? 2760000
		: 9960000;
	}
	
}
