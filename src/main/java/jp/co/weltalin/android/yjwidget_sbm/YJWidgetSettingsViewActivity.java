/*
 * Lists the view-related settings entries and starts the matching screen on each tap. The color,
 * module and feed screens get this activity's intent extras, and the guide gets its full page plus
 * the widget type. Module and feed entries are hidden for widget types "NR" and "WS". onResume
 * tints the six entry icons from the widget colors, and an options menu item opens the help page
 * in a browser.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;

public class YJWidgetSettingsViewActivity extends YJWidgetBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_view);

		// This must be read before initEntryPoint, which decides visibility from it.
		mWidgetType = getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
		
		findViewById(R.id.view_color).setOnClickListener(new ViewColorClickListener());

		initEntryPoint(R.id.view_module);
		initEntryPoint(R.id.view_feed);
		findViewById(R.id.view_notification).setOnClickListener(new jp.co.weltalin.android.yjwidget_sbm.ViewNotificationClickListener(this));
		findViewById(R.id.view_help).setOnClickListener(new ViewGuideClickListener());
	}
	
	private class ViewColorClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The color, module, feed and notification screens receive this activity's extras.
			startActivity(YJWidgetSettingsColorActivity.makeIntent(YJWidgetSettingsViewActivity.this, getIntent().getExtras()));
		}
	}

	private class ViewNotificationClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			startActivity(YJWidgetSettingsNotificationActivity.makeIntent(YJWidgetSettingsViewActivity.this));
		}
	}

	private class ViewGuideClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			startActivity(YJWidgetSettingsViewGuideActivity.makeIntent(YJWidgetSettingsViewActivity.this, 
					YJWidgetSettingsViewGuideActivity.ALL, mWidgetType));
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
		
		final int fontColor = YJWidgetColorUtils.readFontColor(this, mWidgetType);
		// A black font gives a fixed opaque grey of 155,155,155. Otherwise the background color is
		// used with its alpha removed, so the icons never get a translucent tint.
		final int activeColor = ((fontColor == Color.BLACK) ? Color.argb(255, 155, 155, 155) : YJWidgetColorUtils.removeAlpha(YJWidgetColorUtils.readBackgroundColor(this, mWidgetType)));
		((ImageView)findViewById(R.id.view_color_image)).setColorFilter(activeColor);
		((ImageView)findViewById(R.id.view_module_image)).setColorFilter(activeColor);
		((ImageView)findViewById(R.id.view_feed_image)).setColorFilter(activeColor);
		((ImageView)findViewById(R.id.view_notification_image)).setColorFilter(activeColor);
		((ImageView)findViewById(R.id.view_mail_image)).setColorFilter(activeColor);
		((ImageView)findViewById(R.id.view_help_image)).setColorFilter(activeColor);
	}

	private void initEntryPoint(final int viewId){
		final View moduleLayout = findViewById(viewId);
		// Calling equals on the literals is null-safe: a missing widget type shows the entries.
		if("NR".equals(mWidgetType) || "WS".equals(mWidgetType)){
			moduleLayout.setVisibility(View.GONE);
		}
		else{
			moduleLayout.setOnClickListener(new ViewIntentClickListener(viewId));
		}
	}
	
	/**
	 * Maps entry ids to intents and returns null for any other id; ViewIntentClickListener checks
	 * for null before starting.
	 */
	final Intent findIntent(final int id){
		Intent intent = null;
		switch(id){
			case R.id.view_feed:
				intent = YJWidgetSettingsFeedActivity.makeIntent(YJWidgetSettingsViewActivity.this, getIntent().getExtras());
				break;
			case R.id.view_module:
				intent = YJWidgetSettingsModuleActivity.makeIntent(YJWidgetSettingsViewActivity.this, getIntent().getExtras());
				break;
			default:
				break;
		}

		return intent;
	}

	private static final int MENU_ITEM_HELP = 0;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ITEM_HELP, 0, getString(R.string.settings_module_help));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ITEM_HELP:
			// The help URL is opened through YJWidgetBrowserManager with extra_suggest_invisible
			// set to true.
			final Intent intent = YJWidgetBrowserManager.getBrowserIntent(this, getString(YJWidgetUtils.getHelpUrlResource()));
			intent.putExtra("extra_suggest_invisible", true);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class ViewIntentClickListener implements OnClickListener{
		private final int id;
		ViewIntentClickListener(int id){
			this.id = id;
		}

		@Override
		public void onClick(View view) {
			final Intent intent = findIntent(id);
			if(intent != null){
				startActivity(intent);
			}
		}		
	}
}
