package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidget4x1Service;
import jp.co.weltalin.android.yjwidget_sbm.YJWidget4x1Service1302;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetColorUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager;

/**
 * ウィジェットモジュール基底クラス
 *
 */
public abstract class YJWidgetModuleBase {

	/** EcoMOdeNormal */
	public static final int ECO_MODE_NORMAL = 1;
	/** EcoMOdeLongLife */
	public static final int ECO_MODE_LONGLIFE = 2;
	/** EcoMOdeNoUppdate */
	public static final int ECO_MODE_NOUPDATE = 3;
	
	/** ModuleAdapter YJWIDGET_MODULE_ICON */
	public static final int YJWIDGET_MODULE_ICON = 0;
	/** ModuleAdapter YJWIDGET_MODULE_FEED */
	public static final int YJWIDGET_MODULE_FEED = 1;
	/** ModuleAdapter YJWIDGET_MODULE_EXTRA */
	public static final int YJWIDGET_MODULE_EXTRA = 2;
	/** ModuleAdapter YJWIDGET_MODULE_NONE */
	public static final int YJWIDGET_MODULE_NONE = 3;
	

	/** バックキャッシュFeed基底URL */
	protected static final Uri URI_FEED_PIPELINE = Uri.parse("http://feedpipeline.query.yahooapis.jp/v1/");

	/** UxPF オーバー100スコア表示値 */
	protected static final String OVER100_SCORE_TEXT = "99+";
	/** UxPF スコア未定値 */
	protected static final String UNDEFINED_SCORE_TEXT = "---";
	/** RSS 値「rss_2.0」 */
	protected static final String RSS_TYPE = "rss_2.0";

	/** ウィジェットタイプ（4x1） */
	protected static final String WIDGET_TYPE_4_1 = "4_1";
	/** ウィジェットタイプ（4x2） */
	protected static final String WIDGET_TYPE_4_2 = "4_2";

	/** sec */
	public static final int _SECOND = 1000;
	/** min sec*60 */
	public static final int _MINUTE = (_SECOND*60);
	/**
	 * Interval values are in milliseconds, built from _MINUTE (60000 ms).
	 */
	protected static final int INTERVAL_15MIN = (_MINUTE * 6);
	protected static final int INTERVAL_30MIN = (_MINUTE * 16);
	protected static final int INTERVAL_45MIN = (_MINUTE * 31);
	protected static final int INTERVAL_60MIN = (_MINUTE * 46);
	protected static final int INTERVAL_90MIN = (_MINUTE *76);
	protected static final int INTERVAL_120MIN = (_MINUTE * 106);
	protected static final int INTERVAL_180MIN = (_MINUTE *166);

	/** リモートビュー */
	protected RemoteViews mRemoteView = null;

	/** コンテキスト */
	protected Context mContext = null;

	/** サービスクラス */
	protected Class mServiceClass = null;

	/** イベント反応クラス */
	protected YJWidgetModuleListener mListener = null;

	/** CommonAppId */
	protected String mCommonAppId = null;
	/**
	 * Cleared back to null by uninitialize together with mCommonAppId.
	 */
	protected String mLoginAppId = null;

	/** モジュールのインデックス */
	protected int mIndex = -1;

	/**
	 * Added to mIndex to form the request code of every PendingIntent this module creates. Base
	 * 100 with index 2 gives 102.
	 */
	protected int mBaseRequestCode = 0;

	/** リクエストURL */
	protected String mRequestUrl = null;

	/** リクエスト管理 */
	protected boolean mIsRequesting = false;

	/** データ更新時間 */
	protected long mLastUpdate = -1;

	/** Color */
	protected String mColor = "ORIGINAL";

	/** 画面サイズ（縦・横） */
	protected int mOrientation = 1;

	/** Ecomode */
	protected int mEcoMode = ECO_MODE_NORMAL;

	/** Yconnect */
	protected YConnectManager mYConnectManager = null;
	
	/** ウィジェットタイプ */
	protected String mWidgetType = WIDGET_TYPE_4_2;
	
	/**
	 * コンストラクタ
	 * @param context
	 * @param serviceClass
	 */
	public YJWidgetModuleBase(Context context, Class serviceClass) {
		mContext = context;
		mServiceClass = serviceClass;
		
		// Only the two 4x1 service classes switch the type to 4_1. Any other service keeps the
		// default 4_2, which picks the layouts and font color.
		if (YJWidget4x1Service.class.equals(serviceClass) ||
				YJWidget4x1Service1302.class.equals(serviceClass)) {
			mWidgetType = WIDGET_TYPE_4_1;
		}//if
	}//YJWidgetModuleBase

	/**
	 * イベントを管理クラスの設定
	 * @param listener
	 */
	public void setOnModuleListener(YJWidgetModuleListener listener) {
		mListener = listener;
	}//setOnModuleListener

	/**
	 * Call YConnectManager
	 * @param yconManager
	 */
	public void setYConnectManager(YConnectManager yconManager) {
		mYConnectManager = yconManager; 
	}//setYConnectManager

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
		mCommonAppId = commonAppId;
		mLoginAppId = loginAppId;
		mIndex = index;
		mBaseRequestCode = baseRequestCode;
		mColor = color;
		mOrientation = orientation;
		mEcoMode = ecoMode;
	}//initialize

	/**
	 * 非初期化（削除指定・停止指定時）
	 */
	public void uninitialize() {
		// Returns the module to its pre-initialize state (index -1, request code 0). stopRequest
		// runs last, after the fields are reset.
		mRemoteView = null;

		mCommonAppId = null;
		mLoginAppId = null;
		mIndex = -1;
		mBaseRequestCode = 0;

		stopRequest();
	}//uninitialize

	/**
	 * 表示するモジュールの番号
	 * @param index
	 */
	public void setIndex(int index) {
		// Clearing mRemoteView makes the next getRemoteView rebuild the view with the new value.
		// The same happens in setColor and setOrientation.
		if (mIndex != index) {
			mRemoteView = null;
			mIndex = index;
		}//if
	}//setIndex	

	/**
	 * Color
	 * @param color
	 */
	public void setColor(String color) {
		// An empty current color always counts as a change, so the first real color forces a
		// rebuild.
		if (TextUtils.isEmpty(mColor) || !mColor.equals(color)) {
			mRemoteView = null;
			mColor = color;
		}//if
	}//setColor

	/**
	 * 縦・横の画面サイズ
	 * @param orientation
	 */
	public void setOrientation(int orientation) {
		if (mOrientation != orientation) {
			mRemoteView = null;
			mOrientation = orientation;
		}//if
	}//setOrientation

	/**
	 * EcoMode
	 * @param mode
	 */
	public void setEcoMode(int mode) {
		if (mEcoMode != mode) {
			int oldMode = mEcoMode;
			mEcoMode = mode;
			// The new mode is stored before acting, so getCacheExpire already sees it. Values
			// outside the three modes are stored with no further action.
			switch (mode) {
			case ECO_MODE_NORMAL:
				// On a return to normal mode, expired data is dropped first, so the following
				// non-forced request does not reuse it.
				if (isCacheExpired()) {
					deleteResponseCache();
				}//if
				startRequest(false);
				break;
			case ECO_MODE_LONGLIFE:
				// Long-life mode restarts requests only when coming from no-update mode, which had
				// stopped them.
				if (oldMode == ECO_MODE_NOUPDATE) {
					startRequest(false);
				}//if
				break;
			case ECO_MODE_NOUPDATE:
				stopRequest();
				break;
			}//switch
		}//if
	}//setEcoMode

	/**
	 * ServiceのonResume時の処理
	 * @return True:正常 / False:異常
	 */
	public boolean resume() {
		// The default hooks below do nothing and return false. Subclasses override the ones they
		// handle.
		return false;
	}//resume

	/**
	 * ServiceのonPause時の処理
	 */
	public void pause() {
	
	}//pause
	
	/**
	 * ログイン処理
	 * @return True:正常 / False:異常
	 */
	public boolean loggedIn() {
		return false;
	}//loggedIn

	/**
	 * ログアウト処理
	 * @return True:正常 / False:異常
	 */
	public boolean loggedOut() {
		return false;
	}//loggedOut

	/**
	 * システム設定変更処理
	 * @param pkg 変更先パッケージ名
	 * @return True:正常 / False:異常
	 */
	public boolean preferenceChanged(String pkg) {
		return false;
	}//preferenceChanged

	/**
	 * システムアクション処理
	 * @param action 実行アクション
	 * @return True:正常 / False:異常
	 */
	public boolean receivedAction(String action) {
		return false;
	}//receivedAction

	/**
	 * モジュール内のクリック処理
	 * @return True:正常 / False:異常
	 */
	public boolean moduleClicked() {
		return false;
	}//moduleClicked

	/**
	 * 時間更新処理
	 * @return True:正常 / False:異常
	 */
	public boolean timeChanged() {
		return false;
	}//timeChanged

	/**
	 * 日時更新処理
	 * @return True:正常 / False:異常
	 */
	public boolean dateChanged() {
		return false;
	}//dateChanged

	/**
	 * モジュール削除処理
	 */
	public void removeRemoteView() {
		mRemoteView = null;
	}//removeRemoteView

	/**
	 * 新しいRemoteViewを生成（クリック用レイアウトを加える）
	 * @param layoutId
	 */
	protected void createRemoteView(int layoutId) {
		mRemoteView = new RemoteViews(mContext.getPackageName(), layoutId);

		// The config returns -1 when there is no click overlay for this type and color; in that
		// case the view is built without one.
		int layout = YJWidgetDeviceConfig.getModuleClickLayout(mWidgetType, mColor);
		if (layout != -1) {
			RemoteViews csrv = new RemoteViews(mContext.getPackageName(), layout);
			mRemoteView.addView(R.id.module_click_container, csrv);
		}//if
	}//createRemoteView

	/**
	 * Web画面を表示起動用のPendingIntentを生成<br>
	 * ex.サービスURLを起動<br>
	 * ex.ログインを起動
	 * @param url
	 * @param moduleType
	 * @return PendingIntent
	 */
	protected PendingIntent createBrowseablePendingIntent(String url, String moduleType) {
		Context appContext = mContext.getApplicationContext();
		Intent intent = createServiceIntent(url, moduleType);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// All PendingIntents of one module share the request code mBaseRequestCode+mIndex. Android
		// tells them apart only by action, data and component, not by extras, so
		// FLAG_UPDATE_CURRENT replaces the extras of a matching intent.
		return PendingIntent.getService(appContext,
				mBaseRequestCode+mIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}//createBrowseablePendingIntent

	/**
	 * Web画面を表示起動用のPendingIntentを生成<br>
	 * ex.サービスURLを起動（出品起動用）
	 * @param url サービスUrl
	 * @param moduleType モジュールタイプ
	 * @param moduleTypeParam テキストを付加したい場合の用（出品起動の場合など）
	 * @return PendingIntent
	 */
	protected PendingIntent createBrowseablePendingIntent(String url, String moduleType, String moduleTypeParam) {
		Context appContext = mContext.getApplicationContext();
		Intent intent = createServiceIntent(url, moduleType);
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM", moduleTypeParam);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getService(appContext,
				mBaseRequestCode+mIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}//createBrowseablePendingIntent
	
	/**
	 * PendingIntent生成時のIntentを生成
	 * @param url リダイレクトするUrl
	 * @param moduleType
	 * @return Intent
	 */
	private Intent createServiceIntent(String url, String moduleType) {
		Context appContext = mContext.getApplicationContext();
		Intent intent = new Intent(appContext, mServiceClass);
		intent.setAction(Intent.ACTION_VIEW);
		// A null url leaves the intent without data rather than parsing null.
		if(url != null) {
			intent.setData(Uri.parse(url));
		}
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", moduleType);
		intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", mIndex);
		intent.putExtra("activity_name", "browser");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}//createServiceIntent

	/**
	 * リロード用のPendingIntentを生成
	 * @return PendingIntent
	 */
	protected PendingIntent createReloadPendingIntent() {
		Context appContext = mContext.getApplicationContext();
		Intent intent = new Intent(appContext, mServiceClass);
		// The custom action keeps the reload intent separate from the view intents that share the
		// same request code.
		intent.setAction("jp.co.weltalin.android.yjwidget.ACTION_RELOAD_MODULE");
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", mIndex);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getService(appContext,
				mBaseRequestCode+mIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}//createReloadPendingIntent

	/**
	 * 設定画面起動用のPendingIntentを生成
	 * @param index 
	 * @return PendingIntent
	 */
	protected PendingIntent createSettingsPendingIntent(int index) {
		Context appContext = mContext.getApplicationContext();
		Intent intent = new Intent(appContext, mServiceClass);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("activity_name"
				, "setting");
		// The settings index extra is always 1. The index argument goes into the action extra
		// instead.
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX"
				, 1);
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", index);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getService(appContext,
				mBaseRequestCode+mIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}//createSettingsPendingIntent

	/**
	 * モジュールクリック用のPendingIntentを生成
	 * @return PendingIntent
	 */
	protected PendingIntent createModuleClickPendingIntent() {
		Context appContext = mContext.getApplicationContext();
		Intent intent = new Intent(appContext, mServiceClass);
		intent.setAction("jp.co.weltalin.android.yjwidget.ACTION_MODULE_CLICKED");
		intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", mIndex);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getService(appContext, mBaseRequestCode+mIndex
				, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}//createModuleClickPendingIntent

	/**
	 * キャッシュ時間の更新
	 */
	protected void updateCacheTime() {
		// Uses elapsedRealtime, so changes to the wall clock do not shift cache expiry.
		mLastUpdate = SystemClock.elapsedRealtime();
	}//updateCacheTime

	/**
	 * キャッシュ期間を確認
	 * @return True:期間外 / False:期間中
	 */
	protected boolean isCacheExpired() {
		return 0 == getRemainCacheTime();
	}//isCacheExpired

	/**
	 * キャッシュの有効期間を取得
	 * @return CacheRemaine
	 */
	protected int getRemainCacheTime() {
		int remaing = 0;
		// A non-positive mLastUpdate (-1 by default) means no data yet: the remaining time is 0
		// and the cache counts as expired.
		if (0 < mLastUpdate) {
			long now = SystemClock.elapsedRealtime();
			// Example: updated at 10000, lifetime 3600000, now 20000 gives 3590000 ms left. The
			// result never goes below 0.
			remaing = (int) Math.max(0, mLastUpdate + getCacheExpire() - now);
		}//if
		return remaing;
	}//getRemainCacheTime

	/**
	 * Feed内部パイプライン生成（個別用）
	 * @param appId
	 * @param requestUrl
	 * @return Feed内部パイプラインURL
	 */
	protected static String getFeedPipelineUrl(String appId, String requestUrl) {
		// Builds a URL of the form v1/?appid=...&url=...&output=rss_2.0. appendQueryParameter
		// encodes each value, so requestUrl may contain its own query string.
		Uri.Builder builder = URI_FEED_PIPELINE.buildUpon();
		builder.appendQueryParameter("appid", appId);
		builder.appendQueryParameter("url", requestUrl);
		builder.appendQueryParameter("output", RSS_TYPE);
		return builder.build().toString();
	}//getFeedPipelineUrl

	/**
	 * UXレイアウト（バッチ・白色）
	 * @return UXレイアウト（バッチ・白色）
	 */
	protected int getWhiteBadgeLayout() {
		return YJWidgetDeviceConfig.getBaseBlueBadgeLayout(mWidgetType, mColor, mOrientation);
	}//getWhiteBadgeLayout

	/**
	 * UXレイアウト（バッチ・赤色）
	 * @return UXレイアウト（バッチ・赤色）
	 */
	protected int getRedBadgeLayout() {
		return YJWidgetDeviceConfig.getBaseRedBadgeLayout(mWidgetType, mColor, mOrientation);
	}//getRedBadgeLayout

	/**
	 * UXレイアウト（リロード）
	 * @return UXレイアウト（リロード）
	 */
	protected int getReloadLayout() {
	    return YJWidgetDeviceConfig.getBaseReloadLayout(mWidgetType, mColor, mOrientation);
	}//getReloadLayout

	/**
	 * UXレイアウト（リクエスト中）
	 * @return UXレイアウト（リクエスト中）
	 */
	protected int getRequestingLayout() {
	    return YJWidgetDeviceConfig.getBaseRequestingLayout(mWidgetType, mColor, mOrientation);
	}//getRequestingLayout

	/**
	 * 文字色を取得
	 * @return 文字色
	 */
	protected int getFontColor() {
		return YJWidgetColorUtils.readFontColor(mContext, mWidgetType);
	}//getFontColor

	/**
	 * クリックリスナーの設定
	 * @param remote RemoteViews
	 * @param viewId 対象ビューID
	 * @param pendingIntent 設定リスナー
	 * @param url 判定用URL
	 * @param nullOk リモートビュー・リスナーがnullでも設定を許可する場合はtrue（不許可の場合false）
	 * @return 異常時false
	 */
	protected boolean setOnClickPendingIntent(RemoteViews remote, int viewId,
			PendingIntent pendingIntent, String url, boolean nullOk) {
		// Returns false without touching the view when remote is null, or when pendingIntent is
		// null and nullOk is false. With nullOk set, a null intent is applied as is.
		if (null != remote && (null != pendingIntent || nullOk)) {
			remote.setOnClickPendingIntent(viewId, pendingIntent);
			return true;
		}//if
		return false;
	}//setOnClickPendingIntent

	/**
	 * キャッシュの有効期間を確認
	 */
	public abstract void checkCacheExpire();
	
	/**
	 * RemoteViewを取得
	 * @return RemoteViews
	 */
	public abstract RemoteViews getRemoteView();
	/**
	 * モジュールの画像を取得
	 * @return ImageResource
	 */
	public abstract int getModuleImageResource();
	/**
	 * モジュールのタイプを指定（extra・feed）
	 * @return
	 */
	public abstract int getModuleType();
	/**
	 * モジュール名の取得
	 * @return Module Name
	 */
	public abstract String getModuleName();
	/**
	 * 新しいRemoteViewのレスポンス
	 */
	public abstract void startRequest(boolean reload);
	   /**
     * リクエストを停止するための処理を行います
     */
	public abstract void stopRequest();
	/**
	 * キャッシュの処理
	 * @param responseCode
	 * @param url
	 * @param cacheGroup
	 * @param data
	 * @param status
	 * @param flags
	 */
	public abstract void processResponse(int responseCode, String url, 
			String cacheGroup, byte[] data, int status, int flags);
	/**
	 * キャッシュの削除
	 */
	public abstract void deleteResponseCache();
	/**
	 * 指定キャッシュグループのキャッシュを保持しているか？
	 * @param cacheGroup
	 * @return True:保持している / False:保持していない
	 */
	public abstract boolean hasCacheGroup(String cacheGroup);
	/**
	 * キャッシュの有効期間を取得
	 */
	protected abstract int getCacheExpire();
}//YJWidgetModuleBase
