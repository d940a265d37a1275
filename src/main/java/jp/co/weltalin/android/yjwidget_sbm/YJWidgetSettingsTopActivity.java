/*
 * Hosts two settings tabs, each an embedded activity started by an intent: view settings and other
 * settings. Both child intents carry the widget type and settings action from the launching
 * intent, and EXTRA_SETTINGS_INDEX picks the start tab, defaulting to 0. setTabTextColor recolors
 * the labels on creation, on each tab change and on each resume. The active tab gets the widget's
 * font color and the other tab a half-transparent version.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class YJWidgetSettingsTopActivity extends YTabActivity {
	public static final int INDEX_SETTING_NO_TAB = -1;
	public static final int INDEX_SETTINGS_VIEW = 0;
	public static final int INDEX_SETTINGS_OTHER = 1;

	private String mWidgetType = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        YJWidgetBaseActivity.setPortlaitIfMobilePhone(this);

		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.settings_top);

		final Intent intent = getIntent();

		// Passed straight to setCurrentTab, so the usable values are INDEX_SETTINGS_VIEW and
		// INDEX_SETTINGS_OTHER.
		final int index = intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", INDEX_SETTINGS_VIEW);

		final TabHost tabHost = getTabHost();

		mWidgetType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

		// view settings tab
		final TabHost.TabSpec viewSpec = tabHost.newTabSpec(getString(R.string.view_settings_tab_title));
		final View viewTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		final TextView viewText = (TextView) viewTab.findViewById(R.id.tab_text);
		viewText.setText(getString(R.string.view_settings_tab_title));
		viewSpec.setIndicator(viewTab);
		final Intent viewIntent = new Intent();
		viewIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
		// The settings action defaults to 0 when the launching intent lacks it.
		viewIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", getIntent().getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 0));
		viewIntent.setClass(this, YJWidgetSettingsViewActivity.class);
		viewSpec.setContent(viewIntent);
		tabHost.addTab(viewSpec);

		// other settings tab
		final TabHost.TabSpec otherSpec = tabHost.newTabSpec(getString(R.string.other_settings_tab_title));
		final View otherTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		final TextView otherText = (TextView) otherTab.findViewById(R.id.tab_text);
		otherText.setText(getString(R.string.other_settings_tab_title));
		otherSpec.setIndicator(otherTab);
		final Intent otherIntent = new Intent();
		otherIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
		otherIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", getIntent().getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 0));
		otherIntent.setClass(this, YJWidgetSettingsActivity.class);
		otherSpec.setContent(otherIntent);
		tabHost.addTab(otherSpec);

		// The listener is registered before setCurrentTab so that a switch recolors the labels.
		// When the index is already current, TabHost reports no change, so setTabTextColor is also
		// called directly.
		tabHost.setOnTabChangedListener(new TabColorChangeListener(tabHost));
		tabHost.setCurrentTab(index);
		setTabTextColor(tabHost);
	}
	
	private class TabColorChangeListener implements TabHost.OnTabChangeListener {
		final TabHost tabHost;
		TabColorChangeListener(TabHost t){
			tabHost = t;
		}
		
		@Override
		public void onTabChanged(String tabId) {
			setTabTextColor(tabHost);
		}
	}
	
	final void setTabTextColor(final TabHost tabHost){
		final int bgColor = readActiveTabTextColor();

		final int currentTabIndex = tabHost.getCurrentTab();
		final TabWidget tabWidget = tabHost.getTabWidget();

		final TextView selectedTabText = (TextView) tabWidget.getChildTabViewAt(currentTabIndex).findViewById(R.id.tab_text);
		selectedTabText.setTextColor(bgColor);

		final int alpha = 128;
		// This assumes exactly two tabs: the other index is 1 when tab 0 is current and 0
		// otherwise. An alpha of 128 is about half of 255, which dims the inactive label.
		final int otherTabIndex = (currentTabIndex == 0) ? 1 : 0;
		final TextView tabText = (TextView) tabWidget.getChildTabViewAt(otherTabIndex).findViewById(R.id.tab_text);
		tabText.setTextColor(YJWidgetColorUtils.alpha(bgColor,alpha));
	}
	
    private int readActiveTabTextColor(){
    	return YJWidgetColorUtils.readFontColor(this, mWidgetType);
    }

    @Override
	protected void onResume() {
		super.onResume();
		
        final View tabs = findViewById(R.id.settings_tabs);
        if (tabs != null) {
        	// The tab bar follows the widget's background color. The status and navigation bars
        	// take that color only when the font color is not pure black.
        	tabs.setBackgroundColor(YJWidgetColorUtils.readBackgroundColor(this, mWidgetType));
			final TabHost tabHost = getTabHost();
			setTabTextColor(tabHost);
			
			final Window window = getWindow();
					
	        if(window != null){
	        	if(YJWidgetColorUtils.readFontColor(this, mWidgetType) != Color.BLACK){
		        	YJWidgetColorUtils.setNavigationAndStatusColor(window, YJWidgetColorUtils.readBackgroundColor(this,mWidgetType));
	        	}
	        }
        }
	}
}
