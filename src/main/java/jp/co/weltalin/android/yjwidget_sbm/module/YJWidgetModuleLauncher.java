/*
 * Icon module whose tap sends an Intent to the widget's service class asking it to open the
 * launcher screen. Every request, response and cache hook is a no-op, so getRemoteView is the only
 * method that does work. The module name is read from resources into a static field on first
 * construction.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * ランチャー画面へ遷移するモジュール
 * リクエストやレスポンス処理は行わない。
 *
 */
public class YJWidgetModuleLauncher extends YJWidgetModuleBase {
	protected static final int MODULE_IMAGE = R.drawable.img_service_launcher;

	private static String MODULE_NAME;

	/**
	 * コンストラクタ
	 * 
	 * コンテキストから、モジュール名のテキストを設定する。
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param service Intentを投げるサービスクラス
	 */
	public YJWidgetModuleLauncher(Context context, Class<?> service) {
		super(context, service);
		// Static, so the name is loaded once and shared by every instance.
		if (MODULE_NAME == null) {
			MODULE_NAME = context.getString(R.string.yjwidget_module_launcher);
		}
	}
	
	/**
	 * 画面を返すメソッド
	 * 
	 * @return ウィジェットの画面を返す
	 */
	@Override
	public RemoteViews getRemoteView() {
		final int fontColor = getFontColor();
		RemoteViews rv;
		// Reuses the cached view and refreshes only the font color, so a color change applies
		// without rebuilding.
		if (mRemoteView != null) {
			mRemoteView.setTextColor(R.id.txt_title, fontColor);
			rv = mRemoteView; // 前回の画面のものを再利用
		}
		else {
			// The layout depends on the widget type, color and orientation.
			final int group = YJWidgetDeviceConfig.getLauncherLayout(mWidgetType, mColor, mOrientation);
			createRemoteView(group);
			mRemoteView.setOnClickPendingIntent(R.id.bkg, createLauncherPendingIntent()); // root
			mRemoteView.setTextColor(R.id.txt_title, fontColor);
			mRemoteView.setTextViewText(R.id.txt_title, getModuleName());
			rv = mRemoteView;
		}
		return rv;
	}
	
	/**
	 * モジュールタイプを返す
	 */
	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_ICON;
	}

	/**
	 * モジュールの名前を返す
	 */
	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	/**
	 * モジュールの画像リソースを返す
	 */
	@Override
	public int getModuleImageResource() {
		return MODULE_IMAGE;
	}

	/**
	 * このモジュールは自分でレスポンス解析しない
	 */
	@Override
	public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
		return;	
	}

	/**
	 * キャッシュは持たない
	 */
	@Override
	public void deleteResponseCache() {
		return;	
	}

	/**
	 * キャッシュは持たない
	 */
	@Override
	public boolean hasCacheGroup(String cacheGroup) {
		return false;
	}

	/**
	 * キャッシュ時間を取得するメソッド
	 * 
	 * @return キャッシュ時間
	 */
	@Override
	protected int getCacheExpire() {
		// 0 because this module keeps no cache.
		return 0;
	}

	/**
	 * レスポンス解析はしない
	 */
	@Override
	public void checkCacheExpire() {
		return;
	}

	/**
	 * リクエストは送信しない
	 */
	@Override
	public void startRequest(boolean modPolling) {
		return;
	}

	/**
	 * リクエストは送信しない
	 */
	@Override
	public void stopRequest() {
		return;
	}
	
	/**
	 * ランチャー画面を開くIntentを作成する
	 * @return PendingIntent
	 */
	private PendingIntent createLauncherPendingIntent() {
		final Context context = mContext.getApplicationContext();
		// Targets mServiceClass with ACTION_VIEW and the extra activity_name = "launcher". The
		// request code mBaseRequestCode + mIndex keeps each slot's PendingIntent separate, and
		// FLAG_UPDATE_CURRENT updates an existing one.
		Intent intent = new Intent(mContext, mServiceClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("activity_name", "launcher");
		return PendingIntent.getService(context, mBaseRequestCode + mIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
