package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS (home or power key) while the launcher runs and closes its
 * open dialog, as onUserLeaveHint does, so the dialog is not shown again on return, and its open
 * context menu.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {

	private final YJWidgetLauncherActivity activity;

	CloseSystemDialogsReceiver(final YJWidgetLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != activity.mAlertDialog) {
			activity.mAlertDialog.dismiss();
			activity.mAlertDialog = null;
		}
		activity.closeContextMenu();
	}
}
