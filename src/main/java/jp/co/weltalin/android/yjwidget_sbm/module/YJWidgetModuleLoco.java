/*
 * Supplies a widget module that shows an image and a localized name. A tap starts the widget's
 * service with ACTION_VIEW, a fixed web address as data, and extras naming the location start
 * module, the widget type and the browser activity. getRemoteView builds the contents layout once
 * and afterwards only refreshes the font colour. The request and cache overrides do nothing,
 * report no cache group and give a zero expiry.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetModuleLoco extends YJWidgetModuleBase {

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
	public YJWidgetModuleLoco(Context context, Class<?> modulClass) {
		super(context, modulClass);

		// The name is static, so it comes from the first context that builds an instance and is
		// shared by all later ones.
		if (MODULE_NAME == null) {
			MODULE_NAME = context.getString(R.string.settings_module_name_loco);
		}
	}

	@Override
	public RemoteViews getRemoteView() {
		int fontColor = getFontColor();

		// Once built, the view keeps its image, intent and text, and only the font colour is
		// reapplied.
		if (mRemoteView != null) {
			mRemoteView.setTextColor(R.id.module_name, fontColor);
		}
		else {
			createRemoteView(YJWidgetDeviceConfig.getContentsLayout(mWidgetType, mColor, mOrientation));

			// 画像
			mRemoteView.setImageViewResource(R.id.module_image, getModuleImageResource());

			// One PendingIntent is attached to the whole module base, so tapping the image or the
			// name opens the same target.
			PendingIntent pendingIntent = makePendingIntent();
			// 画像・モジュール名
			mRemoteView.setOnClickPendingIntent(R.id.module_base, pendingIntent);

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

	private PendingIntent makePendingIntent() {
		// Both the Intent and the PendingIntent use the application context rather than mContext
		// itself.
		Context context = mContext.getApplicationContext();
		Intent intent = new Intent(context, mServiceClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://loco.weltalin.co.jp/"));
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "location");
		// The intent is built only when the view is first created, so this extra carries
		// mWidgetType as it was then; colour-only refreshes do not rebuild it.
		intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
		intent.putExtra("activity_name", "browser");

		// The request code mBaseRequestCode + mIndex keeps this PendingIntent apart from those
		// with other codes, and FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
		return PendingIntent.getService(context,
				mBaseRequestCode + mIndex,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

	}
}
