/*
 * Click handler that opens the guide screen with the bundled news settings page and passes along
 * the feed activity's widget type.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class OpenNewsGuideClickListener implements View.OnClickListener  {
	final YJWidgetSettingsFeedActivity activity;

	OpenNewsGuideClickListener(final YJWidgetSettingsFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The page is loaded from the app's assets folder through the android_asset file URL.
		activity.startActivity(YJWidgetSettingsViewGuideActivity.makeIntent(activity.getApplicationContext(),
			"file:///android_asset/YJWidgetViewSettingsGuide/news.html", activity.mWidgetType));
	}
}
