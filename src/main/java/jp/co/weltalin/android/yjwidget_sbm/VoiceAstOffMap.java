/*
 * Map that starts with the single entry voiceast=off and keeps a reference to the search activity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.HashMap;

class VoiceAstOffMap extends HashMap<String, String> {
	final YJWidgetSearchActivity activity;

	VoiceAstOffMap(final YJWidgetSearchActivity activity) {
		this.activity = activity;
		put("voiceast", "off");
	}
}
