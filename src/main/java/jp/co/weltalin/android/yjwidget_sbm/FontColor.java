/*
 * Pairs each font color option's view id with the Android color value it applies: black or white.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.graphics.Color;

enum FontColor {

	FONT_BLACK(R.id.font_color_black, Color.BLACK),
	FONT_WHITE(R.id.font_color_white, Color.WHITE);

	final int id;
	final int color;

	FontColor(final int id, final int color) {
		this.id = id;
		this.color = color;
	}
}
