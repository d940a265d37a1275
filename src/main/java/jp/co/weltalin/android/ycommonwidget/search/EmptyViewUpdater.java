/*
 * Runnable run on the UI thread that hides the controller's empty view when the suggestion list is
 * empty and shows it otherwise.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.View;

import java.util.ArrayList;

class EmptyViewUpdater implements Runnable {

	final SuggestionQueryTask parentTask;
	final ArrayList suggestions;

	EmptyViewUpdater(SuggestionQueryTask parentTask, ArrayList suggestions) {
		this.parentTask = parentTask;
		this.suggestions = suggestions;
	}

	@Override
	public void run() {
		parentTask.controller.emptyView.setVisibility(suggestions.isEmpty() ? View.GONE
				: View.VISIBLE);
	}
}
