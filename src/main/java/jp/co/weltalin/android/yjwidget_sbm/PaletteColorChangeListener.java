/*
 * Color picker listener that stores each new background color under a key ending in the activity's
 * suffix, applies the color on screen and reports a palette event.
 */
package jp.co.weltalin.android.yjwidget_sbm;

class PaletteColorChangeListener implements net.margaritov.preference.colorpicker.ColorPickerView.OnColorChangedListener {
	final YJWidgetSettingsColorActivity activity;

	PaletteColorChangeListener(final YJWidgetSettingsColorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorChanged(int color) {
    	// A new preference manager is created on every color change.
    	final YJWidgetPreferenceManager pm = new YJWidgetPreferenceManager(activity);
		pm.setPreferenceInt("BG_Color" + activity.findSuffix(), color);
		activity.setBgColor(color);
		activity.sendRd("color", "palette");
	}
}
