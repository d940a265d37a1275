/*
 * Map that starts with the single entry voiceast=on and keeps a reference to the search activity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.HashMap;

class VoiceAstOnMap extends HashMap<String, String> {
	final YJWidgetSearchActivity activity;

	VoiceAstOnMap(final YJWidgetSearchActivity activity) {
		this.activity = activity;
		put("voiceast", "on");
	}
}
