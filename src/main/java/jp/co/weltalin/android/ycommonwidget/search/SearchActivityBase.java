/*
 * Base search screen: it inflates the search layout, attaches focus and key listeners to the box,
 * wires the logo touch area and the tab strip, and creates the SearchController that handles
 * assist and history. Every submission goes through browse(). browse() trims and URL-encodes the
 * text, builds a URL from the selected tab's host and the subclass's fr and extra parameter, opens
 * it through SearchBrowserLauncher, records the query and saves the tab choice. Two static flags
 * detect a return through Home so that requestAd() runs again. Subclasses supply fr, the info
 * dialog and ad loading.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.weltalin.android.ycommonwidget.RdManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetBaseActivity;
import jp.co.weltalin.android.yjwidget_sbm.R;

public abstract class SearchActivityBase extends YJWidgetBaseActivity {

	public static final String EXTRA_WIDGET = "widget";
	private static final int MENU_ID_INFO = (Menu.FIRST);
	private static final int MENU_ID_SWITCH_ASSIST_USE = (Menu.FIRST + 10);
	private static final int MENU_ID_SEARCHHISTORY_CLEAR = (Menu.FIRST + 100);

	/**
	 * These flags are static, so every instance shares them. onUserLeaveHint sets the first, a
	 * later focus loss sets the second, and a focus gain with the second set requests an ad.
	 * onCreate and onDestroy reset both.
	 */
	private static boolean sUserLeaveHintFlg = false;
	private static boolean sHomeButtonClicked = false;
	/**
	 * Static copy of the EXTRA_WIDGET extra, refreshed by each intent that creates or reaches this
	 * activity; it is false when the extra is absent.
	 */
	protected static boolean frFlagWidget = false;

	public EditText mEditText;

	protected RdManager mRdManager = null;
	/** ウィジェットのパッケージ名 */
	protected String mWidgetPackageName = null;

	public SearchController searchQueryList;

	/** ウィジェットタイプ */
	public String mWidgetType = "common"; // default

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Only ACTION_MAIN launches request an ad.
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			requestAd();
		}
		frFlagWidget = intent.getBooleanExtra(EXTRA_WIDGET, false);
		sUserLeaveHintFlg = false;
		sHomeButtonClicked = false;

		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);

		// init search textbox
		mEditText = (EditText) findViewById(R.id.search_box);
		mEditText.setOnFocusChangeListener(new SearchBoxFocusListener(this));
		mEditText.setOnKeyListener(new SearchBoxKeyListener(this));

		final View touch_area = findViewById(R.id.search_logo_touch);
		touch_area.post(new SearchTouchAreaRunnable(this));
		
		SearchTab tab = (SearchTab) findViewById(R.id.search_tab);
		tab.setOnCheckedChangeListener(new SearchTabCheckListener(tab));
		tab.updateShadows();

		// Created after the views are wired; resumeAssist here pairs with pauseAssist in
		// onDestroy.
		searchQueryList = new SearchController(this);
		searchQueryList.resumeAssist();

		initRdManager();

		// An absent extra keeps the previous value, so the type stays "common" until an intent
		// supplies one.
		String wType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
		if(wType != null) {
			mWidgetType = wType;
		}
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			requestAd();
		}
		frFlagWidget = intent.getBooleanExtra(EXTRA_WIDGET, false);

		String wType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
		if(wType != null) {
			mWidgetType = wType;
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Both flags survive only when a leave hint was followed by focus loss, so the Home return
		// can still be detected; any other combination is cleared.
		if (!sUserLeaveHintFlg || !sHomeButtonClicked) {
			sUserLeaveHintFlg = false;
			sHomeButtonClicked = false;
		}
	}

	protected void initRdManager() {
		mRdManager = new RdManager(this);
	}

	@Override protected void onUserLeaveHint() {
		sUserLeaveHintFlg = true;
		super.onUserLeaveHint();
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		// Example: on Home, onUserLeaveHint sets sUserLeaveHintFlg and the focus loss sets
		// sHomeButtonClicked; the next focus gain calls requestAd() once and clears both.
		if (sUserLeaveHintFlg && !hasFocus) {
			sHomeButtonClicked = true;
		}
		if (sHomeButtonClicked && hasFocus) {
			requestAd();
			sHomeButtonClicked = false;
			sUserLeaveHintFlg = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	protected void requestAd() {}

	@Override protected void onDestroy() {
		searchQueryList.pauseAssist();
		sUserLeaveHintFlg = false;
		sHomeButtonClicked = false;
		super.onDestroy();
	}

	/**
	 * 検索ボックスから文字列を取得
	 * @return 検索ボックスの文字列
	 */
	String getQueryFromSearchBox() {
		String query = mEditText.getText().toString();
		return query;
	}

	public void browse() {
		browse(getQueryFromSearchBox());
	}

	public void browse(String searchQuery) {
		hideSoftInput(mEditText);
		SearchTab searchTab = (SearchTab) findViewById(R.id.search_tab);
		
		// Example: "  foo bar " becomes "foo bar" and is encoded as "foo+bar". Java always
		// supports UTF-8, so the empty fallback is not expected.
		searchQuery = searchQuery.trim();
		String urlSearchQuery = "";
		try {
			urlSearchQuery = URLEncoder.encode(searchQuery, "UTF-8");
		} catch (UnsupportedEncodingException e) { /* nothing */}
		String fr = getFr();
		String url = searchTab.getHost() + "/search" + "?fr=" + fr + "&ei=UTF-8&p=" + urlSearchQuery;
		String extra = getBrowseExtraParameter();
		if (!extra.equals("")) {
			url += "&" + extra;
		}
		
		browseUrl(url);
		
		// An empty query still opens the results page but is not added to the history.
		if (!searchQuery.equals("")) {
			searchQueryList.submitQuery(searchQuery);
		}
		
		// The tab choice is persisted only when a search is made.
		searchTab.saveSelection();
	}

	protected abstract String getFr();

	protected abstract String getYTopRedirectURL();

	protected abstract String getAssistAppID();

	protected abstract void showInfoDialog(boolean showAd);

	protected String getBrowseExtraParameter() { return ""; }

	boolean showSoftInput(View view) {
		InputMethodManager manager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			return manager.showSoftInput(view, 0);
		}
		return false;
	}

	boolean hideSoftInput(View view) {
		InputMethodManager manager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			return manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return false;
	}

	/**
	 * オプションメニューを作成する
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {

		// The title is left empty here because onPrepareOptionsMenu sets it each time the menu
		// opens; the order equals the id, so the toggle sorts before the history clear.
		menu.add(0, MENU_ID_SWITCH_ASSIST_USE, MENU_ID_SWITCH_ASSIST_USE, "");
		menu.add(0,MENU_ID_SEARCHHISTORY_CLEAR,MENU_ID_SEARCHHISTORY_CLEAR,R.string.SEARCHHISTORY_CLEAR);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(MENU_ID_SWITCH_ASSIST_USE);
		if (searchQueryList.useAssist) {
			item.setTitle(getString(R.string.ASSIST_HISTORY_DISABLE));
		} else {
			item.setTitle(getString(R.string.ASSIST_HISTORY_ENABLE));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		int id = item.getItemId();
		switch(id) {
			case MENU_ID_INFO:
				showInfoDialog(false);
				break;
			case MENU_ID_SWITCH_ASSIST_USE:
				// The direction follows the title set in onPrepareOptionsMenu: a "disable" title
				// means assist is on, so it is turned off; any other title turns it on.
				if (getString(R.string.ASSIST_HISTORY_DISABLE).contentEquals(item.getTitle())) {
					searchQueryList.setUseAssist(false);
				} else {
					searchQueryList.setUseAssist(true);
				}
				break;
				case MENU_ID_SEARCHHISTORY_CLEAR:
					searchQueryList.resetHistory();
					break;
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	protected void browseUrl(String url) {
    SearchBrowserLauncher launcher = new SearchBrowserLauncher(this, url);
    if (mWidgetPackageName != null) {
                launcher.setSourcePackage(mWidgetPackageName);
    }
    Intent ytopIntent = launcher.createIntent();
    // Forwards the widget type extra of getIntent(), which may be null, rather than mWidgetType.
    ytopIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE"));
    startActivity(ytopIntent);

	}

}
