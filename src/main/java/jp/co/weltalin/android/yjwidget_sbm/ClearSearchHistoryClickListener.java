/*
 * Click handler that clears the search history on a separate top-priority thread and then shows a
 * short toast on the UI thread.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;
import android.widget.Toast;

class ClearSearchHistoryClickListener implements View.OnClickListener {
	final YJWidgetSearchActivity activity;

	ClearSearchHistoryClickListener(final YJWidgetSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The toast does not wait for this thread, so it may appear before the history is actually
		// reset.
		final Thread th = new Thread(new ClearSearchHistoryRunnable(this));
		th.setPriority(Thread.MAX_PRIORITY);
		th.start();

		Toast.makeText(activity, "検索履歴を削除しました。",
				Toast.LENGTH_SHORT).show();
	}
}
