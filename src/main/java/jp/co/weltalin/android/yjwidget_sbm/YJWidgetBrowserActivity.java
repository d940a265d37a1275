/*
 * Runs an in-app WebView browser that a widget opens with a URL, and closes itself when that URL
 * is missing or its scheme is not http, https or about. onCreate reads the widget type, builds the
 * helper managers and a login Handler on the main looper. setupWebView inflates the layout through
 * onSetWindowTitle, sends every toolbar click to onClick, configures the WebView and then loads
 * the page. onResume may show one browser-suggestion dialog and re-applies widget colors.
 * onActivityResult dispatches on request codes for the market, file upload, login and logout.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.weltalin.android.common.BaseBrowserActivity;
import jp.co.weltalin.android.common.YWebView;
import jp.co.weltalin.android.common.login.CookieUtil;
import jp.co.weltalin.android.ycommonwidget.search.YtopClickListener;
import jp.co.weltalin.android.yjwidget_sbm.common.CookieUtils;
import jp.co.weltalin.android.yjwidget_sbm.common.UltParam;
import jp.co.weltalin.android.yjwidget_sbm.common.YDownloadFileUtils;
import jp.co.weltalin.android.yjwidget_sbm.common.YGeolocationPermissionsPrompt;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager;

/**
 * In-app browser for the widget: loads only http, https and about URLs, offers browser suggestion
 * dialogs, and passes login results to a handler on the UI thread.
 */
public class YJWidgetBrowserActivity extends BaseBrowserActivity {

	/**
	 * isLoadableUrl compares these case-insensitively, so an "HTTPS" scheme still loads;
	 * isGooglePlayUri compares HTTPS with equals, so there the scheme must be lowercase.
	 */
	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	private static final String MARKET = "market";
    private static final String LOGIN_HOST = "login.weltalin.co.jp";
    /**
     * isGooglePlayUri accepts a URI only with one of these exact host and path pairs, plus a
     * non-empty "id" query parameter.
     */
    private static final String GOOGLE_PLAY_HOST = "play.google.com";
    private static final String GOOGLE_PLAY_PATH = "/store/apps/details";
    private static final String MARKET_HOST = "market.android.com";
    private static final String MARKET_PATH = "/details";
    private static final String QUERY_PARAM_ID = "id";
    private static final String MARKET_URL = "market://details?id={id}";
	/**
	 * Request codes that onActivityResult dispatches on; file-chooser results use the literal code
	 * 4 instead.
	 */
	private static final int REQUEST_LOGIN = 200;
	private static final int REQUEST_LOGOUT = 300;
	private static final int START_MARKET = 10;
	
	/**
	 * Item ids are offset from Menu.FIRST; the display order is passed separately in
	 * onCreateOptionsMenu.
	 */
	private static final int MENU_ID_HELP = Menu.FIRST + 10;
	private static final int MENU_ID_YBROWSER = Menu.FIRST + 11;
	private static final int MENU_ID_OTHERBROWSER = Menu.FIRST + 12;
	/**
	 * Shares the onCreateDialog switch with the suggestion dialog ids 1 to 3, so all four values
	 * must stay distinct.
	 */
	private static final int DIALOG_SHARE = 0;
	
	/**
	 * When true, onResume shows no suggestion dialog, and returning from the START_MARKET request
	 * finishes this activity.
	 */
	public static final String EXTRA_FROM_LAUNCHER_MARKET = "extra_from_launcher_market";
	
	/**
	 * Set to true on the intent that opens YJWidgetSearchActivity from the search text button.
	 */
	public static final String EXTRA_FROM_BROWSER = "extra_from_browser";

    /**
     * The help page is opened with this set to true, so the new browser shows no suggestion dialog
     * over it.
     */
    public static final String EXTRA_SUGGEST_INVISIBLE = "extra_suggest_invisible";

	private static final String ABOUT = "about";
	/**
	 * Message code posted to mHandler after a login result; onDestroy removes any queued copy.
	 */
	protected static final int THREAD_CB_LOGIN = 1;

	YJWidgetPreferenceManager mPM;

	// Preferences
	private static int minimumFontSize = 8;
	/**
	 * Static, so every instance applies the same font and zoom defaults in setupWebView.
	 */
	private static int minimumLogicalFontSize = 8;
	private static WebSettings.ZoomDensity mDefaultZoom = WebSettings.ZoomDensity.MEDIUM;

	YJWidgetRdManager mRM;
	String mWidgetType;

	YConnectManager mYConnectManager;

    /**
     * Cleared at the end of every onResume, so the suggestion check runs only on this instance's
     * first resume.
     */
    private boolean mIsFirstRun = true;

	/**
	 * Read once in onCreate; onNewIntent leaves it unchanged.
	 */
	boolean mFromLauncherMarket = false;
    
    /**
     * Used by onActivityResult only when mUploadManager is null; it is cleared once a value has
     * been delivered.
     */
    private ValueCallback mUploadMessage = null;
    private FileChooserManager mUploadManager = null;

    // myLooper
	protected HandlerThread mHandlerThread = null;
	protected Looper mThreadLooper = null;
	/**
	 * Bound to the main looper, not to mThreadLooper, so THREAD_CB_LOGIN is handled on the UI
	 * thread.
	 */
	protected Handler mHandler = null;

	/**
	 * onNewIntent and the logout result reset both; a login result posts THREAD_CB_LOGIN only
	 * while mLoginDoneUrl is non-empty.
	 */
	boolean mIsLogin = false;
	String mLoginDoneUrl;
	/**
	 * The refresh button reads this to choose between stopping the load and reloading.
	 */
	boolean mIsLoading = false;

	Bitmap mDefaultVideoPoster;
	View mVideoProgressView;
	YGeolocationPermissionsPrompt mGeolocationPermissionsPrompt;
	/**
	 * Non-null exactly while a custom view is on screen; onKeyDown and hideCustomView use it as
	 * that flag.
	 */
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	
	@Override
	public void onCreate(Bundle savedInstanceStates) {				
		final Intent intent = getIntent();
		// 型取得 (before super.onCreate, whose setupWebView already hands the type on)
		mWidgetType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

		super.onCreate(savedInstanceStates);

		// Created after super.onCreate; onClick's close and search cases use mRM.
		mYConnectManager = new YConnectManager(getApplicationContext());
		mPM = new YJWidgetPreferenceManager(getApplicationContext());
		mRM = new YJWidgetRdManager(this);
		mFromLauncherMarket = intent.getBooleanExtra(EXTRA_FROM_LAUNCHER_MARKET, false);
		// myLooper
		mHandlerThread = new HandlerThread(getClass().getName(), android.os.Process.THREAD_PRIORITY_DEFAULT);
		mHandlerThread.start();

		LoginStatusHandlerCallback loginStatusHandlerCB = new LoginStatusHandlerCallback(this);

		// HandlerThread.getLooper() returns null until the thread is running, so start() must come
		// first. Login messages are handled by LoginStatusHandlerCallback on the UI thread, as it
		// loads the page into the WebView.
		mThreadLooper = mHandlerThread.getLooper();
		mHandler = new Handler(Looper.getMainLooper(), loginStatusHandlerCB);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read from the current intent on every resume.
		boolean isOnlySuggest = getIntent().getBooleanExtra(EXTRA_SUGGEST_INVISIBLE, false);

		// On the first resume only, and only when the activity was opened neither from the market
		// launcher nor as a suggest-invisible page; for example, help opened from the menu skips
		// this block.
		if (mIsFirstRun && !mFromLauncherMarket && !isOnlySuggest) {

			/*
			 * Yahoo!ブラウザがインストール済みの場合は提携案内をし、そうでない場合はアプリDLを案内する。
			 */
			if ( !YJWidgetBrowserManager.isHoneycomb() ) {
				// If the YBrowser app is installed, the relate dialog may be shown; otherwise the
				// download dialog may be. Each has its own isNeedTo check, and a coordination
				// beacon is sent before the dialog.
				if ( YJWidgetBrowserManager.isYBrowserInstalled( this ) ) {
					if ( YJWidgetBrowserManager.isNeedToSuggestRelate( this ) ) {
						YJWidgetAdSdkHelper.doEventBeacon("coordination", new BrowserPrefOnMap(this));
						showDialog(DIALOG_SUGGEST_RELATE);
					}
				} else if ( YJWidgetBrowserManager.isNeedToSuggestDownload( this ) ) {
					YJWidgetAdSdkHelper.doEventBeacon("coordination", new BrowserEBrowserOffMap(this));
					showDialog(DIALOG_SUGGEST_DOWNLOAD);
				}
			}
		}
    	// Cleared even when no dialog was shown, so coming back from another app never re-runs the
    	// check.
    	mIsFirstRun = false;
    	// An exception from the WebView's onResume is ignored, so the color steps below still run.
    	try {
    		mWebView.onResume();
    	} catch (Exception e) {}
    	
    	// 色設定の反映
		reverseButtonsColor();
		final int backgroundColor = YJWidgetColorUtils.readBackgroundColor(this, mWidgetType);
		// 上の色パネルと、下のガイドパネル
		applyColor( R.id.header, backgroundColor );
		applyColor( R.id.guide_layout, backgroundColor );
	}

	/**
	 * Selects the black (_b) icon set only when the font color is exactly Color.BLACK; any other
	 * value, such as 0xFF333333, selects the white (_w) set.
	 */
	final void reverseButtonsColor() {
		final int textColor = YJWidgetColorUtils.readFontColor(this, mWidgetType);
		final boolean isNormal = textColor == Color.BLACK;
		
		final int imgId1 = isNormal ? R.drawable.btn_onebox_back_0_b : R.drawable.btn_onebox_back_0_w;
		final ImageView prevBtn = (ImageView)findViewById(R.id.btn_back);
		prevBtn.setImageResource(imgId1);
		
		final int imgId2 = isNormal ? R.drawable.btn_onebox_next_0_b : R.drawable.btn_onebox_next_0_w;
		final ImageView nextBtn = (ImageView)findViewById(R.id.btn_forward);
		nextBtn.setImageResource(imgId2);
		
		final int imgId3 = isNormal ? R.drawable.btn_onebox_refresh_0_b : R.drawable.btn_onebox_refresh_0_w;
		final ImageView reloadBtn = (ImageView)findViewById(R.id.btn_refresh);
		reloadBtn.setImageResource(imgId3);
		
		final int imgId4 = isNormal ? R.drawable.btn_onebox_tab_0_b : R.drawable.btn_onebox_tab_0_w;
		final ImageView menuBtn = (ImageView)findViewById(R.id.btn_menu);
		menuBtn.setImageResource(imgId4);

        final int imgId5 = isNormal ? R.drawable.btn_onebox_cancel_0_b : R.drawable.btn_onebox_cancel_0_w;
		final ImageView closeBtn = (ImageView)findViewById(R.id.btn_close);
		closeBtn.setImageResource(imgId5);
	}

	private void applyColor(final int id, final int color) {
		final View view = findViewById(id);
		// A layout without that view is skipped rather than failing.
		if ( view != null ) view.setBackgroundColor( color );
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Reuses this activity for a new request: the type and URL are replaced and login state is
		// reset before loading. An intent without EXTRA_YBROWSER_URL leaves mCurrentUrl null, so
		// loadUrl finishes the activity.
		mWidgetType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

		mCurrentUrl = intent.getStringExtra("EXTRA_YBROWSER_URL");

		mLoginDoneUrl = null;
		mIsLogin = false;
		loadUrl();
	}
	
    @SuppressLint("NewApi")
	@Override
    protected void setupWebView() {
    	// Must come first, because onSetWindowTitle calls setContentView; close and progress are
    	// looked up in the returned header, the other views in the whole activity.
    	View title = onSetWindowTitle(mScrollWithTitle);
    	
    	final View close = title.findViewById(R.id.btn_close);
    	final View prev = findViewById(R.id.btn_back);
    	final View next = findViewById(R.id.btn_forward);
    	final ImageView refresh = (ImageView)findViewById(R.id.btn_refresh);

		final View searchImg = findViewById(R.id.btn_search_text);
		final View voiceImg = findViewById(R.id.btn_voice);
    	final View menu = findViewById(R.id.btn_menu);

    	final ProgressBar progress = (ProgressBar) title.findViewById(R.id.progress_bar);
    	mWebView = (YWebView)findViewById(R.id.webview);

		// adjustGuideLayout does nothing while mWebView is null, so the WebView has to be assigned
		// just before this call.
		adjustGuideLayout();

		// Hides a geolocation prompt left over from an earlier setup.
		if (mGeolocationPermissionsPrompt != null) {
			mGeolocationPermissionsPrompt.hide();
		}

    	// リスナ登録
    	close.setOnClickListener(this);
    	prev.setOnClickListener(this);
    	next.setOnClickListener(this);
		refresh.setOnClickListener(this);
		searchImg.setOnClickListener(this);
		if ( voiceImg!=null ) voiceImg.setOnClickListener(this);
    	menu.setOnClickListener(this);

		// 対応ボタン有効・無効設定
		prev.setEnabled(false);
		next.setEnabled(false);

		// 進捗
    	progress.setMax(1000);
    	progress.setProgress(10);

    	// onClick has no case for the panel id, so clicks on the panel are consumed without any
    	// action.
    	findViewById(R.id.panel).setOnClickListener(this);

    	// WebViewのWebChromeClient、WebViewClient設定
    	WebChromeClient webChromeClient = new BrowserChromeClient(this, progress);
    	mWebView.setWebChromeClient(webChromeClient);
    	mWebView.setWebViewClient(new BrowserWebViewClient(this, refresh, progress, prev, next));
        mWebView.setDownloadListener(new DownloadStartListener(this));

		final Context context = mWebView.getContext();
		final WebSettings settings = mWebView.getSettings();
		settings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
    	settings.setUseWideViewPort( true );
    	settings.setLoadsImagesAutomatically( true );
    	settings.setPluginState( WebSettings.PluginState.ON );
    	settings.setJavaScriptEnabled( true );
    	// Together with setSupportMultipleWindows(false) below, scripts cannot open new windows on
    	// their own.
    	settings.setJavaScriptCanOpenWindowsAutomatically(false);
   		settings.setDefaultTextEncodingName( null );

   		// Font詳細設定
   		settings.setMinimumFontSize( minimumFontSize );
   		settings.setMinimumLogicalFontSize( minimumLogicalFontSize );
   		settings.setDefaultZoom( mDefaultZoom );
   		settings.setTextSize( WebSettings.TextSize.NORMAL );

		settings.setLightTouchEnabled( false );
   		settings.setSaveFormData( true );
   		settings.setSavePassword( false );
   		settings.setLoadWithOverviewMode( true );
   		settings.setNeedInitialFocus( false );
		settings.setSupportMultipleWindows( false );

		// HTML5関連フラグ
		settings.setAppCacheEnabled( true );
		settings.setDatabaseEnabled( true );

		// Enable DOM Storage
		settings.setDomStorageEnabled(true);
		// Enable Geoposition
		settings.setGeolocationEnabled(true);

		// キャッシュファイルの上限は存在する空きサイズ分
		settings.setAppCacheMaxSize( Long.MAX_VALUE );
		// getDir with mode 0 (MODE_PRIVATE) creates the directory when needed; the web database
		// and geolocation data share the "databases" directory.
		settings.setAppCachePath( context.getDir("appcache",0).getPath() );
		settings.setDatabasePath( context.getDir("databases",0).getPath() );

		settings.setGeolocationDatabasePath(context.getDir("databases", 0).getPath());

		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		
		// A scale of 0 leaves the initial zoom to the WebView, which with overview mode fits the
		// page to the width.
		mWebView.setInitialScale(0); 

        // 旧WebViewが公開するJavaScriptブリッジを削除
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

		// Set FADING scroll
		mWebView.setScrollbarFadingEnabled(true);
		// Set scrollbar style
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Load Current Url

		loadUrl();
    }

	public void openFileChooser11(ValueCallback uploadMsg)
	{
		// Created once and reused; because it is then non-null, later results with code 4 go
		// through it in onActivityResult.
		if (mUploadManager == null)
			mUploadManager = new FileChooserManager(this);
		mUploadManager.chooseFile(uploadMsg, "");
	}
	
	public void startDownload(String url, String contentDescription) {
		// Nothing further happens when the storage check returns false.
		if (YDownloadFileUtils.isSdCardAvailable(this, android.R.drawable.ic_dialog_alert, getString(R.string.error), getString(R.string.wd_browser_setup_dialog_ok))) {
			// 開始メッセージ
			Toast.makeText(this, R.string.wd_msg_tocstartdl, Toast.LENGTH_SHORT).show();
	
			// 次にDownloadServiceのIntentを作る
			// ファイル名はdl先取得してユニークにするのみ
			YDownloadFileUtils dcdu = new YDownloadFileUtils(this);
			// Example: for name "report" and type "application/pdf", the split gives
			// ["application","pdf"], so the name becomes "report.pdf"; for type "pdf" (no slash)
			// the whole string is used, which also gives "report.pdf". A name that already has a
			// dot, or a null type, is left as is; an empty name becomes "file" first.
			String name = YDownloadFileUtils.getFileName(url);
			if(TextUtils.isEmpty(name)) name = "file";
			// 拡張子がない場合付与する
			if(name != null && name.indexOf(".") == -1) {
				if(contentDescription != null) {
					String[] splited = contentDescription.split("/");
					name = name + "."+ (1 < splited.length ? splited[1] : contentDescription);
				}
			}
			String uniq = dcdu.getUniqNameByFile(name, false);
	
			// サービスを起動させdl執行
			Intent intent = new Intent(this, YJWidgetBrowserDownloadService.class);
			intent.putExtra("isInternal", false);
			intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_DOWNLOAD_URL", url);
			intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_DOWNLOAD_FILE_NAME", uniq);
			intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_DOWNLOAD_MIMETYPE", contentDescription);
			startService(intent);
		}
	}
	
	/**
	 * When a custom view is already showing, this call only hides it and returns; the new view is
	 * not added and its callback is not stored.
	 */
	final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then hide it
        if (mCustomViewCallback != null) {
			hideCustomView();
			return;
        }
        mCustomViewCallback = callback;
		
		((RelativeLayout)findViewById(R.id.main)).setVisibility(View.GONE);
        FrameLayout webBox = ((FrameLayout)findViewById(R.id.web_box));
		webBox.addView(view);
        webBox.setVisibility(View.VISIBLE);
		webBox.bringToFront();
	}
	
	final void hideCustomView() {
        // Does nothing when no custom view is showing, so onPause and onKeyDown can call it
        // freely.
        if (mCustomViewCallback == null)
            return;
		
		// Hide the custom view.
		FrameLayout webBox = ((FrameLayout)findViewById(R.id.web_box));
		webBox.setVisibility(View.GONE);
		// Remove the custom view from its container.
		webBox.removeAllViews();

		RelativeLayout rl = ((RelativeLayout)(findViewById(R.id.main)));
		rl.setVisibility(View.VISIBLE);
		rl.bringToFront();

		// The callback is notified after the views are removed, then cleared so that the next
		// showCustomView is accepted.
		mCustomViewCallback.onCustomViewHidden();
		mCustomViewCallback = null;
	}
	
	final void loadUrl() {
		// 表示
		if (mCurrentUrl != null && mCurrentUrl.length() > 0 && isLoadableUrl(mCurrentUrl)) {
			// 所定フレームワーク内にロード
			mWebView.loadUrl(mCurrentUrl);
		} else {
			// The isFinishing check avoids calling finish again on a closing activity.
			if (!isFinishing()) finish();
		}
	}

	private static boolean isLoadableUrl(final String url) {
		final String scheme = Uri.parse(url).getScheme();
		return HTTP.equalsIgnoreCase(scheme) || HTTPS.equalsIgnoreCase(scheme) || ABOUT.equalsIgnoreCase(scheme);
	}
	
	private void adjustGuideLayout() {
		if (mWebView != null) {
			LinearLayout guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
			
			// Splits the display width evenly among the guide buttons; for example, 1080 px across
			// 4 children gives each 270 px. One params object is shared by all children.
			int num = guideLayout.getChildCount();
			int w = getWindowManager().getDefaultDisplay().getWidth() / num;
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.FILL_PARENT);
			
			for (int i = 0; i < num; i++) {
				guideLayout.getChildAt(i).setLayoutParams(params);
			}
		}
	}

	
	@Override
	protected View onSetWindowTitle(boolean isNoTitle) {
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ybrowser);
		
		LinearLayout searchBarLayout = (LinearLayout)findViewById(R.id.search_bar_box);

		View header = getLayoutInflater().inflate(R.layout.yjwidget_panel, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		searchBarLayout.addView(header, params);

		// サーチボタンリスナ設定
		View searchButton = findViewById(R.id.btn_search);
		if (searchButton != null) {
			// Gets mWidgetType, which is set in onCreate before super.onCreate.
			searchButton.setOnClickListener(new YtopClickListener(YJWidgetBrowserActivity.this, getPackageName(), mWidgetType));
		}

		return header;
	}

	@Override
	public void onClick(final View v) {

		switch(v.getId()) {
		case R.id.btn_back:
			// Navigation taps are ignored once the activity is finishing.
			if (!isFinishing()) mWebView.goBack();
			break;
		case R.id.btn_forward:
			if (!isFinishing()) mWebView.goForward();
			break;
		case R.id.btn_refresh:
			if (mWebView != null) {
				// The same button stops a load in progress, with a toast, or reloads a finished
				// page.
				if(mIsLoading){
					mWebView.stopLoading();
					Toast.makeText(this, R.string.wd_stop_loading, Toast.LENGTH_LONG).show();
				}
				else{
					mWebView.reload();
				}
			}
			break;
		case R.id.btn_menu:
			showDialogEx(DIALOG_SHARE);
			break;
		case R.id.btn_close:
			// finish() does not return early, so the close beacon is still sent after it.
			if (!isFinishing()) finish();
			String googleEventPrefix = mRM.getRdInternalBrwUrl("close");
			mRM.doHttpRequest(googleEventPrefix);
			break;
		case R.id.btn_search_text:
			// The widget type comes from getIntent(), not mWidgetType; REORDER_TO_FRONT brings an
			// existing search activity forward instead of stacking a new one.
			final Intent intent = new Intent(getApplicationContext(), YJWidgetSearchActivity.class);
			final Intent activityIntent = getIntent();
			final String widgetType = activityIntent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
			intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", widgetType);
			// Intent拡張
			intent.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(EXTRA_FROM_BROWSER, true);
			startActivity(intent);
			String googleEventSrch = mRM.getRdInternalBrwUrl("search");
			mRM.doHttpRequest(googleEventSrch);
			break;
		case R.id.error_reload:
			mWebView.reload();
			break;
		case R.id.btn_voice:
			// On API 23 and above without RECORD_AUDIO, this tap only asks for the permission
			// (request code 1); voice search starts only on a tap made once it has been granted.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ) {
				requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
				break;
			}
			callVoiceApp();
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the button widths, because the display width changes on rotation.
		adjustGuideLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaves full-screen mode before pausing; cookies are synced before the WebView is paused.
		hideCustomView();
		CookieUtils.syncCookie();
		try {
			mWebView.onPause();
		} catch (Exception e) {}
	}

	@Override
	protected void onDestroy() {
		if (mDefaultVideoPoster != null) {
			// Frees the poster bitmap's pixels, since the activity will not draw it again.
			mDefaultVideoPoster.recycle();
		}
		if (mHandler != null) {
			// Drops any THREAD_CB_LOGIN still queued, so a login posted just before destruction
			// is not handled afterwards.
			mHandler.removeMessages(THREAD_CB_LOGIN);
		}
		// Stops the HandlerThread's looper; mHandler runs on the main looper and is unaffected.
		mHandlerThread.quit();
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        boolean ret = false;
        // Back while a custom view is showing only hides that view and returns false; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCustomViewCallback != null) {
            hideCustomView();
        } else {
            ret = super.onKeyDown(keyCode, keyEvent);
        }
        return ret;
    }	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// マーケットから戻った時のリザルト処理
		if (START_MARKET == requestCode) {
			if (mFromLauncherMarket) {
				finish();
			}
			return;
		} else if (requestCode == 4) { 
			// onActivityResult handle returning from device Choose File
			if (mUploadManager != null) {
				mUploadManager.handleResult(resultCode, intent);
				mUploadMessage = null;
			} else if (mUploadMessage != null) {
				// A cancelled pick, or one that returns no intent, delivers null to the callback.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		} else if(requestCode == REQUEST_LOGIN){
			// ログイン成功時にYID取り直しのリクエスト
			if(!TextUtils.isEmpty(mLoginDoneUrl)){
				// Handled by LoginStatusHandlerCallback on the main thread.
				mHandler.sendEmptyMessage(THREAD_CB_LOGIN); // ログインDone
			}
		} else if(requestCode == REQUEST_LOGOUT){
			// ログアウト時にYIDクリア掃除と、通知削除
			mLoginDoneUrl = null;
			mIsLogin = false;
			mYConnectManager.sendLogoutBroadcast();

			YJWidgetNotificationManager.notifyLogout(getApplicationContext(), mWidgetType);

			CookieUtils.syncCookie();
		}
	}

	final YGeolocationPermissionsPrompt getGeolocationPermissionsPrompt() {
		// A ViewStub can be inflated only once and is then removed from the hierarchy, so the
		// prompt is cached and the stub is looked up only on the first call.
		if (mGeolocationPermissionsPrompt == null) {
			ViewStub viewStub = (ViewStub)findViewById(R.id.geolocation_permissions_prompt_stub);
			mGeolocationPermissionsPrompt = (YGeolocationPermissionsPrompt)viewStub.inflate();
			mGeolocationPermissionsPrompt.init();
		}
		return mGeolocationPermissionsPrompt;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

    	super.onCreateOptionsMenu(menu);

    	// Clears any items the base class added, so the menu holds exactly the items below.
    	menu.clear();

		// When isHoneycomb() is true, only help (order 21) and other browser are shown; otherwise
		// the YBrowser item is added between them.
		if ( YJWidgetBrowserManager.isHoneycomb() ) {
			menu.add( Menu.NONE, MENU_ID_HELP, 21, getString( R.string.wd_slider_btn_help ) );
		} else {
			menu.add( Menu.NONE, MENU_ID_HELP, 11, getString( R.string.wd_slider_btn_help ) );
			menu.add( Menu.NONE, MENU_ID_YBROWSER, 12, getString( R.string.wd_slider_btn_ybrowser ) );
		}

		menu.add( Menu.NONE, MENU_ID_OTHERBROWSER, 13, getString( R.string.wd_slider_btn_otherbrowser ) );
    	return true;
    }

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returns true without calling super, so the menu always opens.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case MENU_ID_HELP:
                String helpUrl = getString( YJWidgetUtils.getHelpUrlResource() );
				Intent intent = YJWidgetBrowserManager.getBrowserIntent(this, helpUrl);
				// Keeps the help browser from showing a suggestion dialog over the help page.
				intent.putExtra(EXTRA_SUGGEST_INVISIBLE, true);
                startActivity( intent );
				break;
			case MENU_ID_YBROWSER:
				if ( YJWidgetBrowserManager.isYBrowserInstalled( this ) ) {
					YJWidgetAdSdkHelper.doEventBeacon("coordination", new BrowserYBrowserOnMap(this));
					showDialog(DIALOG_SUGGEST_RELATE);
				} else {
					YJWidgetAdSdkHelper.doEventBeacon("coordination", new BrowserYBrowserOffMap(this));
					showDialog(DIALOG_SUGGEST_DOWNLOAD);
				}
				break;
			case MENU_ID_OTHERBROWSER:
				YJWidgetAdSdkHelper.doEventBeacon("coordination", new BrowserEBrowserOnMap(this));
				showDialog(DIALOG_SUGGEST_OTHER_RELATE);
				break;
		}
		// The base class still sees every selection after the cases above.
		return super.onOptionsItemSelected(item);
	}	
	
	private void showDialogEx(final int type)
	{
		// Skips showing the dialog while the activity is finishing.
		if (!isFinishing())
			showDialog(type);
	}
	
	private static final int DIALOG_SUGGEST_DOWNLOAD = 1;
	private static final int DIALOG_SUGGEST_RELATE = 2;
	private static final int DIALOG_SUGGEST_OTHER_RELATE = 3;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs are created once per id and then reused, so the device-type choices
		// below are made only the first time each dialog is shown.
		AlertDialog dialog = null;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		final View layout = getLayoutInflater().inflate(R.layout.yjwidget_installbrowser_dialog,  null);
		TextView mSubButton = (TextView) layout.findViewById(R.id.install_browser_sub_button);
		final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.install_browser_dialog_checkbox);
		// The checkbox is hidden in every dialog but is still passed to the listeners, which can
		// read its state.
		checkBox.setVisibility(View.GONE);
		
		switch(id) {
			case DIALOG_SHARE:
				final String[] items = getResources().getStringArray(R.array.wd_menu_items);

				builder.setItems( items, new ShareItemClickListener(this) );
				builder.setNegativeButton(R.string.wd_browser_setup_dialog_cancel, null);
				dialog = builder.create();
				break;
				
			case DIALOG_SUGGEST_DOWNLOAD:
				mSubButton.setVisibility(View.GONE);
				builder.setView(layout).setMessage(R.string.wd_browser_setup_dialog_message_1)
					   .setPositiveButton(R.string.wd_browser_setup_dialog_ok, new SuggestDownloadConfirmListener(this, checkBox))
					   .setNegativeButton(R.string.wd_browser_setup_dialog_cancel, new SuggestDownloadCheckListener(this, checkBox));
				dialog = builder.create();
				// AdSDK
				YJWidgetAdSdkHelper.send(getApplicationContext(), "2080179944");
				break;
				
			case DIALOG_SUGGEST_RELATE:
				int messageId = R.string.wd_browser_setup_dialog_message_2;
				// The device widget type constant as it stands selects the alternate message and,
				// below, hides the sub button.
				if ( YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals( YJWidgetDeviceConfig.getDeviceWidgetType() ) ) {
					messageId = R.string.wd_browser_setup_dialog_message_3;
				}
				builder.setView(layout).setMessage( messageId ).setPositiveButton(R.string.wd_browser_setup_dialog_ok, new BrowserSetupDialogListener(this, checkBox))
					   .setNegativeButton(R.string.wd_browser_setup_dialog_cancel, new BrowserSuggestRelateCheckListener(this, checkBox));
				dialog = builder.create();
				if ( ! YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals( YJWidgetDeviceConfig.getDeviceWidgetType() ) ) {
					String text = "<u>" + getString( R.string.wd_browser_setup_dialog_content ) + "</u>";
					mSubButton.setVisibility(View.VISIBLE);
					mSubButton.setText( Html.fromHtml(text) );
					// The listener receives the dialog, which is created just above.
					mSubButton.setOnClickListener(new BrowserSuggestLoadListener( this, checkBox, dialog));
				} else {
					mSubButton.setVisibility(View.GONE);
				}

				// AdSDK
				YJWidgetAdSdkHelper.send(getApplicationContext(), "2080179943");
				break;
				
			case DIALOG_SUGGEST_OTHER_RELATE:
				final View yahooAppDialogView = getLayoutInflater().inflate( R.layout.yjwidget_installbrowser_dialog_yahooapp, null );
				TextView link = (TextView)yahooAppDialogView.findViewById( R.id.install_browser_sub_button );

				// コンテンツ領域の文字色
				final TextView yahooAppDialogContentTextView = (TextView)yahooAppDialogView.findViewById( R.id.content );
				yahooAppDialogContentTextView.setTextColor( Color.BLACK );
				// For that device type, the extra content and the install link are hidden;
				// otherwise they are shown.
				if ( YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals( YJWidgetDeviceConfig.getDeviceWidgetType() ) ) {
					yahooAppDialogView.findViewById( R.id.content2 ).setVisibility( View.GONE );
					yahooAppDialogView.findViewById( R.id.content3 ).setVisibility( View.GONE );
					yahooAppDialogView.findViewById( R.id.install_browser_sub_button ).setVisibility( View.GONE );
				} else {
					yahooAppDialogView.findViewById( R.id.content2 ).setVisibility( View.VISIBLE );
					yahooAppDialogView.findViewById( R.id.content3 ).setVisibility( View.VISIBLE );
					yahooAppDialogView.findViewById( R.id.install_browser_sub_button ).setVisibility( View.VISIBLE );
					((TextView)yahooAppDialogView.findViewById( R.id.content3 )).setTextColor( Color.BLACK );
				}

				final TextView yahooAppDialogContent3TextView = (TextView)yahooAppDialogView.findViewById( R.id.content3 );
				yahooAppDialogContent3TextView.setTextColor( Color.BLACK );
				yahooAppDialogContentTextView.setTextColor( Color.BLACK );

				yahooAppDialogView.findViewById( R.id.install_browser_dialog_checkbox ).setVisibility( View.GONE );

				builder.setView( yahooAppDialogView ).setPositiveButton( R.string.wd_not_install_dialog_ok, new BrowserOtherConnectListener(this) )
					   .setNegativeButton( R.string.wd_not_install_dialog_cancel, null );
				dialog = builder.create();

				// The dismiss listener runs on any close, from either button or a cancel.
				dialog.setOnDismissListener( new BrowserDialogDismissListener(this) );

				// The link is hidden when isHoneycomb() is true; otherwise it is shown underlined
				// and opens install handling for this dialog.
				if ( YJWidgetBrowserManager.isHoneycomb() ) {
					link.setVisibility(View.GONE);
				} else {
					link.setText( Html.fromHtml("<u>" + getString( R.string.wd_browser_dialog_sub_button ) + "</u>") );
					link.setOnClickListener( new BrowserInstallCheckListener( this, dialog ) );
				}

				break;
		}

		// Any id not handled above returns null.
		return dialog;
	}

	/**
	 * クッキーからyidを取得
	 * 
	 */
	public String getCookieYid(){
		// Returns "" when there is no cookie; otherwise it returns whatever fetchToken derives
		// from the cookie.
		String cookie = CookieUtil.getCookie(this);
		if(!TextUtils.isEmpty(cookie)){
			return CookieUtil.fetchToken(getApplicationContext(), cookie);
		}
		return "";
	}
	
    final boolean isGooglePlayUri(final Uri uri) {
        // Example: scheme "https", host "play.google.com", path "/store/apps/details" and a
        // non-empty id gives true; an http scheme, a missing id or any other path gives false.
        return HTTPS.equals(uri.getScheme()) && TextUtils.isEmpty(uri.getQueryParameter(QUERY_PARAM_ID)) == false
                && ((GOOGLE_PLAY_HOST.equals(uri.getHost()) && GOOGLE_PLAY_PATH.equals(uri.getPath()))
                        || (MARKET_HOST.equals(uri.getHost()) && MARKET_PATH.equals(uri.getPath())));
    }

	private void callVoiceApp() {
		// The beacon parameters go to execute, which reports them before starting the voice
		// intent.
		final UltParam ultParam = new UltParam("sh", "vsrch", "0");
		execute(YJWidgetVAssistManager.getVoiceIntent(this), ultParam);
	}

	private void execute(Intent execIntent, final UltParam ultParam) {
		// A null intent does nothing; the beacon is sent before startActivity, so it goes out even
		// when the launch then fails.
		if (execIntent != null) {
			try {
				if (ultParam != null) {
					YJWidgetAdSdkHelper.doViewBeacon(ultParam.sec, ultParam.slk, ultParam.pos);
				}
				startActivity(execIntent);
			} catch (NullPointerException e) {
			} catch (ActivityNotFoundException e) {
				// An ActivityNotFoundException is rethrown to the caller, while a
				// NullPointerException is dropped.
				throw e;
			}
		}
	}
}
