/*
 * Runnable that resets the search query list of the activity held by the given click listener, so
 * a background thread can do the work.
 */
package jp.co.weltalin.android.yjwidget_sbm;

class ClearSearchHistoryRunnable implements Runnable {
	final ClearSearchHistoryClickListener clickListener;

	ClearSearchHistoryRunnable(final ClearSearchHistoryClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.activity.searchQueryList.resetHistory();
	}
}
