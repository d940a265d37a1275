package jp.co.weltalin.android.yjwidget_sbm;

import android.graphics.Color;

/**
 * Font choices: each pairs a view id with the ARGB color it applies.
 */
enum FontColor {

	FONT_BLACK(R.id.font_color_black, Color.BLACK),
	FONT_WHITE(R.id.font_color_white, Color.WHITE);

	final int labelResId;
	final int colorValue;

	FontColor(final int labelResId, final int colorValue) {
		this.labelResId = labelResId;
		this.colorValue = colorValue;
	}
}
