/*
 * Runnable that refreshes every module of the feed settings activity, so the refresh can be posted
 * to a handler or thread.
 */
package jp.co.weltalin.android.yjwidget_sbm;

class UpdateAllModulesRunnable implements Runnable {
	final YJWidgetSettingsFeedActivity activity;

	UpdateAllModulesRunnable(final YJWidgetSettingsFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateAllModules();
	}
}
