/*
 * Shows a two-tab launcher: one tab lists apps, the other lists web services, and each tab has its
 * own fragment and expandable-list adapter. List building and shortcut work run on a background
 * HandlerThread that receives numbered messages. Network results from the request manager arrive
 * through onCacheComplete and are repackaged as message 1 for that thread. Icons are looked up in
 * memory, then in a one-day file cache, then fetched from the network. The selected tab is saved
 * on pause and restored on create, and onDestroy stops the request manager, the receiver and the
 * thread, then recycles cached icons.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.weltalin.android.common.BitmapUtils;
import jp.co.weltalin.android.common.FileNameUtils;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetAdSdkHelper;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetBaseActivity;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetBrowserActivity;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetBrowserManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetCacheControllerListener;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetRequestManager;
import jp.co.weltalin.android.yjwidget_sbm.common.YDownloadFileUtils;

/**
 * Acts as the tab listener for the action bar, the cache listener for the request manager and the
 * callback target for both launcher adapters.
 */
@SuppressLint("NewApi")
public class YJWidgetLauncherActivity extends YJWidgetBaseActivity implements ActionBar.TabListener, YJWidgetCacheControllerListener, YJWidgetLauncherAdapter.Callback {

	/**
	 * Both values are stored in mTabStatus and saved as a string. Tab position 0 maps to TYPE_APP
	 * and position 1 maps to TYPE_SERVICE.
	 */
	static final int TYPE_APP = 1;
	static final int TYPE_SERVICE = 2;

	/**
	 * Cache group names passed to the request manager; onCacheComplete forwards the group under
	 * "CacheGroup", so the background handler can tell the responses apart.
	 */
	private static final String CACHE_PREIN_APP = "launcher_prein_app";
	private static final String CACHE_PREIN_SERVICE = "launcher_prein_service";
	private static final String CACHE_YAHOO_RSS_APP = "launcher_yahoo_rss_app";
	private static final String CACHE_SOFTBANK_RSS_APP = "launcher_softbank_rss_app";
	private static final String CACHE_YAHOO_RSS_SERVICE = "launcher_yahoo_rss_service";
	private static final String CACHE_SOFTBANK_RSS_SERVICE = "launcher_softbank_rss_service";
	private static final String CACHE_ICON = "launcher_icon";

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, used as the cache period for every list
	 * request.
	 */
	private static final int PERIOD_RSS = 24 * 60 * 60 * 1000;

	/**
	 * The internal and external icon directories use the same relative path; the mode flag passed
	 * with each file call chooses which storage root is used.
	 */
	private static final String INTERRNAL_DIR_ICON = "data/jp.co.weltalin.android.yjwidget_sbm/download";
	private static final String EXTERNAL_DIR_ICON = "data/jp.co.weltalin.android.yjwidget_sbm/download";
	private static final String CREATE_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * Set once in onCreate and not refreshed in this class, so requestIcon uses the connectivity
	 * state from when the activity was created.
	 */
	private boolean mNetworkAvail = true;
	private YJWidgetPreferenceManager mPreferenceManager;
	/**
	 * Stays 0 until onCreate runs. Any integer parsed from preferences is kept, so a saved value
	 * other than 1 or 2 adds neither tab as selected.
	 */
	int mTabStatus = 0;

	YJWidgetLauncherTabFragment mAppFragment;
	YJWidgetLauncherTabFragment mServiceFragment;

	YJWidgetLauncherAdapter mAppAdapter;
	YJWidgetLauncherAdapter mServiceAdapter;

	/**
	 * Read in onResume: once mAppAdapterFlags holds APP_RECOMMEND, returning to the app tab posts
	 * message 8.
	 */
	EnumSet<DataListType> mAppAdapterFlags = EnumSet.noneOf(DataListType.class);
	EnumSet<DataListType> mServiceAdapterFlags = EnumSet.noneOf(DataListType.class);

	/**
	 * Wrapped in a synchronized map and marked volatile because both the UI thread and the
	 * background thread reach it.
	 */
	volatile Map<DataListType, List<YJWidgetLauncherData>> mDataListMap = Collections.synchronizedMap(new EnumMap<DataListType, List<YJWidgetLauncherData>>(DataListType.class));
	//アプリの推奨度を格納する
	volatile HashMap<String, Integer> mAppPriorityMap = new HashMap<String, Integer>();
	//サービスの推奨度を格納する
	volatile HashMap<String, Integer> mServicePriorityMap = new HashMap<String, Integer>();

	LinkedList<String> mAppGroupList = new LinkedList<String>();
	LinkedList<String> mServiceGroupList = new LinkedList<String>();

	LinkedList<ArrayList<YJWidgetLauncherData>> mAppChildList = new LinkedList<ArrayList<YJWidgetLauncherData>>();
	LinkedList<ArrayList<YJWidgetLauncherData>> mServiceChildList = new LinkedList<ArrayList<YJWidgetLauncherData>>();

	ArrayList<YJWidgetLauncherData> mAppRecommendList = new ArrayList<YJWidgetLauncherData>();
	ArrayList<YJWidgetLauncherData> mAppInstalledList = new ArrayList<YJWidgetLauncherData>();
	ArrayList<YJWidgetLauncherData> mAppMarketList = new ArrayList<YJWidgetLauncherData>();

	ArrayList<YJWidgetLauncherData> mServiceRecommendList = new ArrayList<YJWidgetLauncherData>();
	ArrayList<YJWidgetLauncherData> mServiceList = new ArrayList<YJWidgetLauncherData>();
	/**
	 * Maps an icon URL to its decoded bitmap. Every bitmap in it is recycled in onDestroy.
	 */
	volatile ConcurrentHashMap<String, Bitmap> mIconMap = new ConcurrentHashMap<String, Bitmap>();
	private Looper mLauncherLooper;
	/**
	 * Created in onCreate on the looper of the background HandlerThread. Every message number sent
	 * through it is handled by LauncherMessageHandler.
	 */
	private volatile Handler mLauncherHandler;
	volatile Handler mUIThreadHandler;
	AlertDialog mAlertDialog;

	protected static final int MENU_START = 0;
	protected static final int MENU_SHORTCUT = 1;

	static final NameComparator NAME_COMPARATOR = new NameComparator();
	/**
	 * Maps an icon URL to the data items waiting for that icon. An empty list means the download
	 * for that URL has finished.
	 */
	HashMap<String, LinkedList<YJWidgetLauncherData>> mIconViewMap = new HashMap<String, LinkedList<YJWidgetLauncherData>>();

	/**
	 * Incremented on the UI thread when an item is opened by a click, before the key is passed to
	 * the background thread as message 5 or 7.
	 */
	volatile YJWidgetLauncherCountMap mAppCountMap = new YJWidgetLauncherCountMap();
	volatile YJWidgetLauncherCountMap mServiceCountMap = new YJWidgetLauncherCountMap();
	HashSet<String> mAppRecommendSet = new HashSet<String>();
	HashSet<String> mServiceRecommendSet = new HashSet<String>();

	/**
	 * One day in milliseconds. Icon files older than this are deleted by isIconFileExist instead
	 * of being reused.
	 */
	private static final int FILE_ICON_OVER_TIME = 1 * 24 * 60 * 60 * 1000;

	/**
	 * Home Key and Power Key receiver.
	 */
	protected CloseSystemDialogsReceiver mReceiver = null;

	PackageManager mPackageManager = null;

	protected YJWidgetRequestManager mRequestManager = null;

	private YDownloadFileUtils mDownloadFileUtils = null;

	/**
	 * The handlers, request manager and fragments must exist before the tabs are added at the end,
	 * because adding a tab as selected calls onTabSelected, which uses all of them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yjw_apl_launcher);

		mPreferenceManager = new YJWidgetPreferenceManager(this);
		mNetworkAvail = YJWidgetRequestManager.isNetWorkAvail(this);
		mRequestManager = new YJWidgetRequestManager(this);
		mRequestManager.setOnCacheListener(this);

		mPackageManager = getPackageManager();
		mUIThreadHandler = new Handler(new LauncherUiMessageHandler(this));
		// Background priority keeps list and icon work off the UI thread. The looper is quit in
		// onDestroy.
		final HandlerThread thread = new HandlerThread("LauncherHandler", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		mLauncherLooper = thread.getLooper();
		mLauncherHandler = new Handler(mLauncherLooper, new LauncherMessageHandler(this));

		mDownloadFileUtils = new YDownloadFileUtils(this, INTERRNAL_DIR_ICON, EXTERNAL_DIR_ICON);

		// home key, power key 処理.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and unregistered in onDestroy, so it stays active for the whole life of
		// the activity.
		mReceiver = new CloseSystemDialogsReceiver(this);
		registerReceiver(mReceiver, filter);

		mAppFragment = new YJWidgetLauncherTabFragment();
		mServiceFragment = new YJWidgetLauncherTabFragment();

		// Saved value "" gives TYPE_APP, "2" gives TYPE_SERVICE, and "abc" fails to parse and
		// falls back to TYPE_APP.
		final String status = mPreferenceManager.getPreferenceLauncherTabStatus();
		if (TextUtils.isEmpty(status)) {
			mTabStatus = TYPE_APP;
		} else {
			try {
				mTabStatus = Integer.parseInt(status);
			} catch (NumberFormatException e) {
				mTabStatus = TYPE_APP;
			}
		}

		// The ad identifier follows the tab restored above, not the tab the user picks later.
		YJWidgetAdSdkHelper.send(this, TYPE_SERVICE == mTabStatus ? "YOUR_SERVICE_TAB_AD_ID" : "YOUR_APP_TAB_AD_ID");

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		final ActionBar.Tab appTab = actionBar.newTab().setText(R.string.yjw_launcher_tab_apps).setTabListener(this);
		final ActionBar.Tab serviceTab = actionBar.newTab().setText(R.string.yjw_launcher_tab_serv).setTabListener(this);
		// Only the tab that matches mTabStatus is added as selected, and that selection is what
		// triggers its first onTabSelected call.
		actionBar.addTab(appTab, 0, TYPE_APP == mTabStatus);
		actionBar.addTab(serviceTab, 1, TYPE_SERVICE == mTabStatus);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mTabStatus == TYPE_APP && mAppAdapterFlags.contains(DataListType.APP_RECOMMEND)) {
			mLauncherHandler.sendEmptyMessage(8);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPreferenceManager.setPreferenceLauncherTab(String.valueOf(mTabStatus));
	}

	@Override
	protected void onDestroy() {
		if (null != mAlertDialog) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		if (null != mRequestManager) {
			mRequestManager.stop();
			mRequestManager.finish();
		}
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		mLauncherLooper.quit();
		if (mIconMap != null && !mIconMap.isEmpty()) {
			for (final Bitmap bitmap : mIconMap.values()) {
				bitmap.recycle();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * アクションバーから通知を受ける。
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		switch (tab.getPosition()) {
		case 0:
			ft.add(R.id.yjw_launcher_fragment_container, mAppFragment, mAppFragment.toString());
			mTabStatus = TYPE_APP;
			if (mAppAdapter == null) {
				mLauncherHandler.sendEmptyMessage(4);
				mRequestManager.request("https://m.weltalin.co.jp/rss/app_a.rss", CACHE_YAHOO_RSS_APP, null, PERIOD_RSS, 0, 0);
				mRequestManager.request("https://m.weltalin.co.jp/rss/sbm_app_a.rss", CACHE_SOFTBANK_RSS_APP, null, PERIOD_RSS, 0, 0);
			}
			break;
		case 1:
			ft.add(R.id.yjw_launcher_fragment_container, mServiceFragment, mServiceFragment.toString());
			mTabStatus = TYPE_SERVICE;
			if (mServiceAdapter == null) {
				mLauncherHandler.sendEmptyMessage(6);
				mRequestManager.request("https://i.yimg.jp/dl/yjwidget/android/launcher_prein_service.json", CACHE_PREIN_SERVICE, null, PERIOD_RSS, 0, 0);
				mRequestManager.request("https://m.weltalin.co.jp/rss/svc_a.rss", CACHE_YAHOO_RSS_SERVICE, null, PERIOD_RSS, 0, 0);
				mRequestManager.request("https://m.weltalin.co.jp/rss/sbm_svc_a.rss", CACHE_SOFTBANK_RSS_SERVICE, null, PERIOD_RSS, 0, 0);
			}
			break;
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		switch (tab.getPosition()) {
		case 0:
			ft.remove(mAppFragment);
			break;
		case 1:
			ft.remove(mServiceFragment);
			break;
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public boolean onChildClick(YJWidgetLauncherData data) {
		final boolean recommend = data.mFlags.contains(YJWidgetLauncherData.Flag.RECOMMEND);
		switch (data.mType) {
		case APP_INSTALLED:
			final Intent intent = mPackageManager.getLaunchIntentForPackage(data.mPackageName);
			if (intent != null) {
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				startActivity(intent);
				final String rdStartAppUrl = mRdManager.getRdLauncherAppUrl(data.mPackageName, recommend);
				mRdManager.doHttpRequest(rdStartAppUrl);

				//countup
				mAppCountMap.increment(data.mPackageName);
				mLauncherHandler.obtainMessage(5, data.mPackageName).sendToTarget();
			}
			break;

		// Market items open in the in-app browser. The report URL comes from the Yahoo builder or
		// the SBM builder, chosen by isYahoo and the RECOMMEND flag. An empty SBM URL sends no
		// report.
		case APP_MARKET:
			final Intent i = new Intent(this, YJWidgetBrowserActivity.class);
			i.setAction(Intent.ACTION_VIEW);
			i.putExtra("EXTRA_YBROWSER_URL", data.mLink);
			i.putExtra("extra_from_launcher_market", true);
			i.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "launcher");
			i.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
			startActivity(i);
			if (isYahoo(data)) {
				final String type = (recommend) ? "recommend_market" : "market";
				final String rdLaunchUrl = mRdManager.getRdLauncherUrl(data.mLink, type);
				mRdManager.doHttpRequest(rdLaunchUrl);
			} else {
				final String type = (recommend) ? "sbm_recommend_market" : "sbm_market";
				final String rdLauncherSBMUrl = mRdManager.getRdLauncherSBMUrl(data.mLink, type);
				if (!TextUtils.isEmpty(rdLauncherSBMUrl)) {
					mRdManager.doHttpRequest(rdLauncherSBMUrl);
				}
			}
			break;

		// Services are counted by link, while installed apps are counted by package name.
		case SERVICE:
			browseURL(data);

			//countup
			mServiceCountMap.increment(data.mLink);
			mLauncherHandler.obtainMessage(7, data.mLink).sendToTarget();
			break;

		default:
			return false;

		}
		return true;

	}

	@Override
	public void initTitleBarSetting() {
		//do nothing
	}

	@Override
	public void onCacheComplete(int code, String url, String cacheGroup, int flags, List dataList, int status) {
		if (mLauncherHandler != null) {
			final Message message = mLauncherHandler.obtainMessage(1);
			final Bundle bundle = message.getData();
			bundle.putInt("Code", code);
			bundle.putString("Url", url);
			bundle.putString("CacheGroup", cacheGroup);
			bundle.putInt("Flags", flags);
			if (!dataList.isEmpty()) {
				bundle.putByteArray("Data", (byte[]) dataList.get(0));
			}
			bundle.putInt("Status", status);
			message.sendToTarget();
		}
	}

	/**
	 * アイコン取得
	 */
	@Override
	public void requestIcon(YJWidgetLauncherData data) {
		if (data.mIcon != null) {
			//do nothing
			return;
		}
		if (data.mNoIconFlag) {
			//do nothing
			return;
		}
		final String url = data.mIconUrl;

		if (TextUtils.isEmpty(url)) {
			data.mNoIconFlag = true;
			return;

		} else {
			Bitmap bitmap = mIconMap.get(url);
			if (null == bitmap) {
				bitmap = createBitmapFromCache(url);
			}

			if (bitmap != null) {
				// putIfAbsent leaves an existing entry in place; this item still wraps the bitmap
				// that was just looked up or decoded.
				mIconMap.putIfAbsent(url, bitmap);
				data.mIcon = new BitmapDrawable(getResources(), bitmap);
				data.mNoIconFlag = false;
				data.mIconRequestFlag = true;
			} else {
				if (!mNetworkAvail) {
					data.mNoIconFlag = true;
					return;
				} else {
					// Icon fetches are de-duplicated per URL: only the first caller for a URL
					// starts a download and creates the waiting list, and later callers join that
					// list. While the download runs the list is not empty and its end posts message
					// 3. Once the download has failed the list is empty, and the UI-thread message 3
					// is posted here, only if none is already queued for this URL object, since
					// Handler.hasMessages compares the object by reference.
					if (mIconViewMap.containsKey(data.mIconUrl)) {
						LinkedList<YJWidgetLauncherData> list = mIconViewMap.get(data.mIconUrl);
						final boolean downloadEnded = list.isEmpty();
						list.add(data);
						if (downloadEnded && !mUIThreadHandler.hasMessages(3, data.mIconUrl)) {
							mUIThreadHandler.obtainMessage(3, data.mIconUrl).sendToTarget();
						}
					} else {
						LinkedList<YJWidgetLauncherData> list = new LinkedList<YJWidgetLauncherData>();
						list.add(data);
						mIconViewMap.put(data.mIconUrl, list);
						// The download is started under CACHE_ICON, so its result comes back
						// through onCacheComplete.
						mRequestManager.multiRequest(data.mIconUrl, CACHE_ICON, 0, 0, 4);
					}
				}
			}
		}

	}

	/**
	 * Mode is true when external storage is unavailable, so the internal directory is used. A file
	 * counts as present only if its age is at least 0 and under one day. For example, a file
	 * written 25 hours ago is 90,000,000 ms old, which exceeds 86,400,000, so it is deleted and
	 * false is returned. A lastModified of 0 returns false without deleting anything.
	 */
	private boolean isIconFileExist(String url) {
		boolean existFlag = false;
		final String name = getFileName(url);
		final boolean mode = !YDownloadFileUtils.isExternalAvailable();
		if (mDownloadFileUtils.isExistsFile(name, mode)) {
			final String path = mDownloadFileUtils.getFilePath(name, mode);
			final File file = new File(path);
			long lastModified = file.lastModified();
			if (0L != lastModified) {
				long now = System.currentTimeMillis() - lastModified;
				if ((0L <= now && now < FILE_ICON_OVER_TIME)) {
					existFlag = true;
				} else {
					mDownloadFileUtils.deleteFile(name, mode);
				}
			}
		}
		return existFlag;
	}

	/**
	 * Returns null when the file is missing, stale or cannot be decoded. The stream is closed in
	 * finally even when decoding fails.
	 */
	private Bitmap createBitmapFromCache(String url) {
		Bitmap bitmap = null;
		if (isIconFileExist(url)) {
			final String name = getFileName(url);
			final boolean mode = !YDownloadFileUtils.isExternalAvailable();
			final InputStream input = mDownloadFileUtils.readFile(name, mode);
			try {
				bitmap = decodeBitmapStream(input);
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						//do nothing
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Any old copy is removed from both locations first, so a stale file in the other storage
	 * cannot be read later.
	 */
	final boolean writeIconFile(String url, byte[] bytes) {
		removeIconFile(url);
		final String name = getFileName(url);
		final boolean mode = !YDownloadFileUtils.isExternalAvailable();
		final ByteArrayInputStream input = new ByteArrayInputStream(bytes);
		return mDownloadFileUtils.writeFile(name, mode, input);
	}

	/**
	 * When external storage is available, mode is false, so the external copy is deleted and any
	 * internal copy is deleted too. The returned flag reports only the first deletion.
	 */
	final boolean removeIconFile(String url) {
		boolean flag = false;
		final String name = getFileName(url);
		final boolean mode = !YDownloadFileUtils.isExternalAvailable();
		if (mDownloadFileUtils.isExistsFile(name, mode)) {
			flag = mDownloadFileUtils.deleteFile(name, mode);
		}
		if (!mode && mDownloadFileUtils.isExistsFile(name, !mode)) {
			mDownloadFileUtils.deleteFile(name, !mode);
		}
		return flag;
	}

	/**
	 * Returns null if toFileName throws, and callers pass that name on unchecked.
	 */
	private static String getFileName(String url) {
		String name = null;
		try {
			name = FileNameUtils.toFileName(url);
		} catch (Exception e) {
			//do nothing
		}
		return name;
	}

	/**
	 * An empty package name or a missing map entry yields Integer.MAX_VALUE. An unranked app
	 * therefore gets the largest possible value.
	 */
	final int getAppPriority(String packageName) {
		int priority = Integer.MAX_VALUE;
		if (!TextUtils.isEmpty(packageName)) {
			try {
				priority = mAppPriorityMap.get(packageName);
			} catch (Exception e) {
				//NullPointerException or ClassCastException
			}
		}
		return priority;
	}

	/**
	 * Unlike getAppPriority, there is no empty check, so an empty or null URL is looked up
	 * directly and usually yields Integer.MAX_VALUE.
	 */
	final int getServicePriority(String url) {
		int priority = Integer.MAX_VALUE;
		try {
			priority = mServicePriorityMap.get(url);
		} catch (Exception e) {
			//NullPointerException or ClassCastException
		}
		return priority;
	}

	/**
	 * 画像を加工
	 */
	static Bitmap makeModifiedIcon(Resources res, Bitmap icon, int background, int cover, int shade, boolean shrink) {

		final Bitmap backgroundBmp = BitmapUtils.decodeResource(res, background);

		final int backgroundW = backgroundBmp.getWidth();
		final int backgroundH = backgroundBmp.getHeight();
		final Bitmap resultBmp = BitmapUtils.createBitmap(backgroundW, backgroundH, Bitmap.Config.ARGB_8888);
		if (null == resultBmp) {
			backgroundBmp.recycle();
			return null;
		} else {
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			final Canvas canvas = new Canvas(resultBmp);

			if (null == icon) {
				return null;
			}

			Matrix matrix = new Matrix();
			float left = 0;
			float right = 0;
			float top = 0;
			float bottom = 0;
			final int w = icon.getWidth();
			final int h = icon.getHeight();

			if (!shrink) {
				left = 0;
				top = 0;
				right = backgroundW;
				bottom = backgroundH;
			} else {
				if (w > backgroundW || h > backgroundH) {
					left = 2;
					top = 2;
					right = backgroundW - 4;
					bottom = backgroundH - 4;
				} else {
					left = 10;
					top = 10 ;
					right = backgroundW - 10;
					bottom = backgroundH - 10;
				}
			}

			matrix.setRectToRect(new RectF(0, 0, icon.getWidth(), icon.getHeight()), new RectF(left, top, right, bottom), Matrix.ScaleToFit.CENTER);
			
			canvas.drawBitmap(icon, matrix, paint); 
						
			// A resource id of 0 skips this layer. The shade is multiplied over the drawn icon to
			// darken it, and a failed decode returns null.
			if (0 != shade) {
				final Bitmap images = BitmapUtils.decodeResource(res, shade);
				if (null == images) {
					return null;
				}
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				canvas.drawBitmap(images, 0, 0, paint);
				images.recycle();
			}

			// The cover is drawn with normal blending over the icon and shade.
			if (0 != cover) {
				paint.setXfermode(null);
				final Bitmap cover2 = BitmapUtils.decodeResource(res, cover);
				canvas.drawBitmap(cover2, 0, 0, paint);
				cover2.recycle();
			}

			// DST_OVER draws the background beneath the pixels already drawn, so it shows only
			// where the icon and its layers are transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
			canvas.drawBitmap(backgroundBmp, 0, 0, paint);
			backgroundBmp.recycle();

			return resultBmp;
		}
	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. Any exception or
	 * OutOfMemoryError is caught and gives null.
	 */
	private static Bitmap decodeBitmapStream(InputStream stream) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(stream, null, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The same decoding as decodeBitmapStream, for a byte array. A null array throws inside the
	 * try and gives null.
	 */
	static Bitmap decodeBitmapByteArray(byte[] bytes) {
		Bitmap bitmap = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The result chooses between the Yahoo and SBM report URL builders in onChildClick and
	 * browseURL.
	 */
	private boolean isYahoo(YJWidgetLauncherData data) {
		// Precedence: the YAHOO flag, then the SOFTBANK flag, then, for services, the link host,
		// and otherwise the package prefix. The host must end with ".weltalin.co.jp" or ".yahoo.jp",
		// so a bare "weltalin.co.jp" host does not match.
		boolean flag = false;
		if (data.mFlags.contains(YJWidgetLauncherData.Flag.YAHOO)) {
			flag = true;
		} else if (data.mFlags.contains(YJWidgetLauncherData.Flag.SOFTBANK)) {
			flag = false;
		} else if (data.mType == YJWidgetLauncherData.Type.SERVICE) {
			final Uri uri = Uri.parse(data.mLink);
			final String host = uri.getHost();
			if (host.endsWith(".weltalin.co.jp") || host.endsWith(".yahoo.jp")) {
				flag = true;
			}
		} else {
			flag = data.mPackageName.startsWith("jp.co.weltalin.");
		}
		return flag;
	}

	/**
	 * Each comparator is built with this activity, so it can read the priority maps and count maps
	 * defined here.
	 */
	Comparator mInstalledAppComparator = new AppCountComparator(this);
	Comparator mAppMarketComparator = new AppPriorityComparator(this);
	Comparator mServiceComparator = new ServiceCountComparator(this);

	/**
	 * Opens the link through the intent built by YJWidgetBrowserManager, then sends a report. It
	 * uses the same Yahoo or SBM choice as market items, but with service report types.
	 */
	private void browseURL(YJWidgetLauncherData data) {
		final Intent i = YJWidgetBrowserManager.getBrowserIntent(this, data.mLink);
		i.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "launcher");
		i.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
		startActivity(i);

		if (isYahoo(data)) {
			final String type = data.mFlags.contains(YJWidgetLauncherData.Flag.RECOMMEND) ? "recommend_service" : "service";
			final String rdLaunchUrl = mRdManager.getRdLauncherUrl(data.mLink, type);
			mRdManager.doHttpRequest(rdLaunchUrl);
		} else {
			final String type = data.mFlags.contains(YJWidgetLauncherData.Flag.RECOMMEND) ? "sbm_recommend_service" : "sbm_service";
			final String rdLauncherSBMUrl = mRdManager.getRdLauncherSBMUrl(data.mLink, type);
			if (!TextUtils.isEmpty(rdLauncherSBMUrl)) {
				mRdManager.doHttpRequest(rdLauncherSBMUrl);
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		final int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if (ExpandableListView.PACKED_POSITION_TYPE_CHILD == type) {
			final int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
			final int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
			if (mTabStatus == TYPE_APP) {
				final YJWidgetLauncherData data = mAppAdapter.getChild(groupPosition, childPosition);
				if (data.mType == YJWidgetLauncherData.Type.APP_INSTALLED) {
					menu.setHeaderTitle(data.mName); // ヘッダーにはアプリケーション名.
					menu.add(0, MENU_START, 0, getString(R.string.yjw_launcher_context_start));
					menu.add(0, MENU_SHORTCUT, 1, getString(R.string.yjw_launcher_context_shortcut));
					super.onCreateContextMenu(menu, v, menuInfo);
				}
			} else {
				final YJWidgetLauncherData data = mServiceAdapter.getChild(groupPosition, childPosition);
				menu.setHeaderTitle(data.mName); // ヘッダーにはサービス名.
				menu.add(0, MENU_START, 0, getString(R.string.yjw_launcher_context_browser));
				menu.add(0, MENU_SHORTCUT, 1, getString(R.string.yjw_launcher_context_shortcut));
				super.onCreateContextMenu(menu, v, menuInfo);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		final int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		final int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
		if (mTabStatus == TYPE_APP) {
			final YJWidgetLauncherData data = mAppAdapter.getChild(groupPos, childPos);
			switch (item.getItemId()) {
			case MENU_START:
				final Intent intent = mPackageManager.getLaunchIntentForPackage(data.mPackageName);
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(intent);
					final boolean recommend = data.mFlags.contains(YJWidgetLauncherData.Flag.RECOMMEND);
					final String rdStartAppUrl = mRdManager.getRdLauncherAppUrl(data.mPackageName, recommend);
					mRdManager.doHttpRequest(rdStartAppUrl);
				}
				break;
			case MENU_SHORTCUT:
				mLauncherHandler.obtainMessage(2, data).sendToTarget();
				break;
			};
		} else {
			final YJWidgetLauncherData data = mServiceAdapter.getChild(groupPos, childPos);
			switch (item.getItemId()) {
			case MENU_START:
				browseURL(data);
				break;
			case MENU_SHORTCUT:
				mLauncherHandler.obtainMessage(3, data).sendToTarget();
				break;
			};
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onUserLeaveHint() {
		if (null != mAlertDialog) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		super.onUserLeaveHint();
	}

}
