/*
 * Runnable that clears the search library's history for the settings activity, so the clearing can
 * be handed to a thread or handler.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import jp.co.weltalin.android.ycommonwidget.search.SearchController;

class SearchLibraryRunnable implements Runnable {
	final YJWidgetSettingsBaseActivity activity;

	SearchLibraryRunnable(final YJWidgetSettingsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchController.clearHistory(activity);
	}
}
