/*
 * Click handler that opens the guide screen with the bundled color settings page and passes along
 * the activity's widget type.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class OpenColorGuideClickListener implements View.OnClickListener {
	final YJWidgetSettingsColorActivity activity;

	OpenColorGuideClickListener(final YJWidgetSettingsColorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The page is loaded from the app's assets folder through the android_asset file URL.
		activity.startActivity(YJWidgetSettingsViewGuideActivity.makeIntent(activity.getApplicationContext(),
			"file:///android_asset/YJWidgetViewSettingsGuide/color.html", activity.mWidgetType));
	}
}
