package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * Icon module that only opens a link. It fetches and caches nothing, so the request and cache
 * hooks below are empty.
 */
public abstract class YJWidgetLinkModuleBase extends YJWidgetModuleBase {
	
	/**
	 * コンストラクタ
	 * @param context
	 * @param serviceClass
	 */
	public YJWidgetLinkModuleBase(Context context, Class serviceClass) {
		super(context, serviceClass);
	}//YJWidgetLinkModuleBase

	/**
	 * Get View
	 * @return RemoteViews
	 */
	public RemoteViews getRemoteView() {
		// The view is built once and reused. Setters in the base class clear mRemoteView whenever
		// index, color or orientation change, which forces a rebuild here.
		RemoteViews view = null;
		int fontColor = getFontColor();
		if (null != mRemoteView) {
			// The font color is reapplied even on a reused view, so a color change shows without
			// rebuilding the layout.
			mRemoteView.setTextColor(R.id.module_name, fontColor);
			view = mRemoteView;
		} else {
			int layout = YJWidgetDeviceConfig.getContentsLayout(mWidgetType, mColor, mOrientation);
			createRemoteView(layout);
			
			mRemoteView.setImageViewResource(R.id.module_icon, getModuleImageResource());
			mRemoteView.setOnClickPendingIntent(R.id.module_click,
					createBrowseablePendingIntent(getUrl(), getRd()));
			mRemoteView.setTextColor(R.id.module_name, fontColor);
			mRemoteView.setTextViewText(R.id.module_name, getModuleName());

			view = mRemoteView;
		}//if
		return view;
	}//getRemoteView

	/**
	 * 新しいRemoteViewのレスポンス
	 */
	public void startRequest(boolean force) {
		
	}//startRequest

	/**
	 * リクエストを停止するための処理を行います
	 */
	public void stopRequest() {

	}//stopRequest

	/**
	 * キャッシュの処理
	 * @param responseCode
	 * @param url
	 * @param cacheGroup
	 * @param data
	 * @param status
	 * @param flags
	 */
	public void processResponse(int responseCode, String url, 
			String cacheGroup, byte[] data, int status, int flags) {
		
	}//processResponse

	/**
	 * キャッシュの削除
	 */
	public void deleteResponseCache() {
		
	}//deleteResponseCache
	
	/**
	 * 指定キャッシュグループのキャッシュを保持しているか？
	 * @param cacheGroup
	 * @return True:保持している / False:保持していない
	 */
	public boolean hasCacheGroup(String cacheGroup) {
		// Owns no cache group, so no cache event applies to this module.
		return false;
	}//hasCacheGroup

	/**
	 * モジュールのタイプを指定（extra・feed）
	 * @return
	 */
	public int getModuleType() {
		return YJWIDGET_MODULE_ICON;
	}//getModuleType

	/**
	 * キャッシュの有効期間を取得
	 */
	protected int getCacheExpire() {
		// With a zero lifetime, getRemainCacheTime always returns 0 and isCacheExpired is always
		// true.
		return 0;
	}//getCacheExpire
	
	/**
	 * キャシュが有効期間か確認
	 */
	public void checkCacheExpire() {

	}//checkCacheExpire

	public abstract String getUrl();
	public abstract String getRd();
}//YJWidgetLinkModuleBase
