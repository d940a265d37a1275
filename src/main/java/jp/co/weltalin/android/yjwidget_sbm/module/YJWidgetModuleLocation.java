/*
 * Supplies a widget module that shows only a localized name; a tap starts the widget's service
 * with ACTION_VIEW and an activity_name extra of location. The constructor loads the shared name
 * once. getRemoteView builds the RemoteViews on its first call and afterwards only reapplies the
 * font colour. The request and cache hooks do nothing, report no cache group and give a zero
 * expiry, because this module fetches nothing.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetModuleLocation extends YJWidgetModuleBase {

	/**
	 * モジュール名
	 */
	private static String MODULE_NAME;

	/**
	 * モジュールイメージ
	 */
	protected static final int MODULE_IMAGE = R.drawable.module_icon_setting;

	/**
	 * コンストラクタ
	 */
	public YJWidgetModuleLocation(Context context, Class<?> modulClass) {
		super(context, modulClass);

		// The name is static, so it is read from the first context that builds an instance and
		// reused by every later instance.
		if (MODULE_NAME == null) {
			MODULE_NAME = context.getString(R.string.module_name_location);
		}
	}

	@Override
	public RemoteViews getRemoteView() {
		int fontColor = getFontColor();

		// A view that is already built keeps its click intent and text, and only the font colour
		// is refreshed, so a colour change shows without a rebuild.
		if (mRemoteView != null) {
			mRemoteView.setTextColor(R.id.module_name, fontColor);
		}
		else {
			// createRemoteView must run first because it fills mRemoteView, which each following
			// call writes to.
			createRemoteView(YJWidgetDeviceConfig.getLocationLayout(mWidgetType, mColor, mOrientation));

			// タップ時のPendingIntent
			mRemoteView.setOnClickPendingIntent(R.id.module_base, createLocationPendingIntent());
			// テキストカラーの変更
			mRemoteView.setTextColor(R.id.module_name, fontColor);
			// モジュール名の変更
			mRemoteView.setTextViewText(R.id.module_name, getModuleName());
		}

		return mRemoteView;
	}

	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_ICON;
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	public int getModuleImageResource() {
		return MODULE_IMAGE;
	}

	/**
	 * リクエスト処理。<br>
	 * リクエスト不要なので何もしない。
	 */
	@Override
	public void startRequest(boolean isAllRefresh) {
	}

	/**
	 * リクエストを終了。<br>
	 * リクエスト不要なので何もしない。
	 */
	@Override
	public void stopRequest() {
	}

	/**
	 * リクエスト結果を処理。
	 * 
	 * @param responseCode : レスポンスコード
	 * @param url : URL
	 * @param cacheGroup : リクエストグループ名
	 * @param data : 要求結果
	 * @param status : 1:リクエスト失敗 2:レスポンスあり 3:キャッシュあり 4:開始
	 * @param flags : フラグ
	 */
	@Override
	public void processResponse(int responseCode, String url, String cacheGroup, byte[] data,
			int status, int flags) {
	}

	/**
	 * レスポンスのクリーンアップ
	 */
	@Override
	public void deleteResponseCache() {
	}

	/**
	 * キャッシュの期限を確認
	 */
	@Override
	public void checkCacheExpire() {
	}

	/**
	 * キャッシュグループ存在チェック
	 * 
	 * @param group : グループ名
	 * @return boolean true : 存在する
	 */
	@Override
	public boolean hasCacheGroup(String group) {
		return false;
	}

	@Override
	protected int getCacheExpire() {
		return 0;
	}

	/**
	 * 位置情報画面を開くPendingIntentを作成
	 */
	private PendingIntent createLocationPendingIntent() {
		Context appContext = mContext.getApplicationContext();

		Intent intent = new Intent(mContext, mServiceClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("activity_name", "location");

		// Uses the application context with the request code mBaseRequestCode + mIndex. The
		// platform keeps PendingIntents with different request codes apart, and
		// FLAG_UPDATE_CURRENT lets a rebuilt one replace the extras of a matching existing one.
		return PendingIntent.getService(appContext,
				mBaseRequestCode + mIndex,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
