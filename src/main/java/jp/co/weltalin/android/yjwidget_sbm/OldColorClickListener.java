/*
 * Click handler that puts the previously saved color back into the color picker and reports an
 * "old" color event.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

class OldColorClickListener implements View.OnClickListener {
	final YJWidgetSettingsColorActivity activity;

	OldColorClickListener(final YJWidgetSettingsColorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    final int color = activity.mOldColor.getColor();
		activity.picker.setColor(color, true);
		activity.sendRd("color", "old");
	}
}
