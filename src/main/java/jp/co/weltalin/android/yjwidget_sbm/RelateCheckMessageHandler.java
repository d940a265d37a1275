/*
 * Handler callback that ticks or unticks the activity's relate checkbox according to the message
 * code; any other code is ignored.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Handler;
import android.os.Message;

class RelateCheckMessageHandler implements Handler.Callback {
	final YJWidgetSettingsActivity activity;

	RelateCheckMessageHandler(final YJWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case YJWidgetSettingsActivity.HANDLER_CB_RELATE_ON: {
				activity.mYBrowserRelateCheckBox.setChecked(true);
				break;
			}
			case YJWidgetSettingsActivity.HANDLER_CB_RELATE_OFF: {
				activity.mYBrowserRelateCheckBox.setChecked(false);
				break;
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}
}
