package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS (home or power key) while the launcher runs: the user
 * leaves, so its open dialog is closed as onUserLeaveHint closes it, and its open context menu.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {

	private final YJWidgetLauncherActivity activity;

	CloseSystemDialogsReceiver(final YJWidgetLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onUserLeaveHint();
		activity.closeContextMenu();
	}
}
