/*
 * Click handler that stores, applies and displays the chosen font color, then reports it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {
	final YJWidgetSettingsColorActivity activity;
	final int fontColor;

	TextColorClickListener(final YJWidgetSettingsColorActivity activity, final int fontColor) {
		this.activity = activity;
		this.fontColor = fontColor;
	}

	@Override
	public void onClick(View v) {
		activity.storeColor("Font_Color", fontColor);
		activity.setFontColor(fontColor);
		activity.switchFont(fontColor);
		// The label holds the ARGB value in hex. For example, Color.BLACK gives "text_ff000000"
		// and Color.WHITE gives "text_ffffffff".
		activity.sendRd("color", "text_" + Integer.toHexString(fontColor));
	}
}
