/*
 * Click handler for a recommended color pair. It sets the picker's background color, stores and
 * applies the paired font color, and reports the pair by name.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class RecommendColorClickListener implements View.OnClickListener {
	final YJWidgetSettingsColorActivity activity;
	final YJWidgetSettingsColorActivity.RecommendColor color;

	RecommendColorClickListener(final YJWidgetSettingsColorActivity activity,
			final YJWidgetSettingsColorActivity.RecommendColor color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
        activity.picker.setColor(color.bgColor, true);
        activity.storeColor("Font_Color", color.fontColor);
        activity.setFontColor(color.fontColor);
        activity.switchFont(color.fontColor);
        // The event label is the enum constant's name in lower case, so renaming a constant
        // changes what is reported.
        activity.sendRd("color", color.name().toLowerCase());
	}
}
