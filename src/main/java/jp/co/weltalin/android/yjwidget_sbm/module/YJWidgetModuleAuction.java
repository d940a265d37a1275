package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * オークション
 *
 */
public class YJWidgetModuleAuction extends YJWidgetModuleYAppBase {

	/**
	 * Loaded lazily on the first call and kept afterwards.
	 */
	private String moduleName;
	
	/**
	 * コンストラクタ
	 * @param context
	 * @param serviceClass
	 */
	public YJWidgetModuleAuction(Context context, Class serviceClass) {
		super(context, serviceClass);
	}//YJWidgetModuleAuction

	/**
	 * モジュール名
	 * @return
	 */
	public String getModuleName() {
		if (null == moduleName) {
			moduleName = mContext.getString(R.string.yjwidget_module_name_auction);
		}//if
		return moduleName;
	}//getModuleName

	/**
	 * モジュール画像
	 * @return
	 */
	public int getModuleImageResource() {
		return R.drawable.widget_icon_auction;
	}//getModuleImageResource

	/**
	 * URL
	 * @return
	 */
	protected String getUrl() {
		// A fixed redirect URL. It does not depend on index or color.
		return "http://srd.yahoo.jp/wgt/module/auctions";
	}//getUrl

	/**
	 * YappPackageを取得
	 * @return yapp PackageName
	 */
	protected String getPackageName() {
		// Fixed package name that this module reports to callers.
		return "jp.co.weltalin.android.yauction";
	}//getPackageName

}//YJWidgetModuleAuction
