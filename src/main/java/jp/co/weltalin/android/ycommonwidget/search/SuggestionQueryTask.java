/*
 * Background job that gathers suggestions for one query and hands them to the UI, discarding them
 * if the search box has changed since.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.database.Cursor;

import java.util.ArrayList;

import jp.co.weltalin.android.ycommonwidget.search.SearchHistoryStore.Columns;

class SuggestionQueryTask implements Runnable {

	SuggestionQueryTask(SearchController controller, String query) {
		this.controller = controller;
		this.query = query;
	}

	@Override
	public void run() {
		ArrayList suggestions = new ArrayList();
		// A non-empty query with assist on goes to the network; otherwise, with history on, the
		// newest stored queries are listed; with both off the list stays empty.
		if (controller.useAssist && !query.equals("")) {
			controller.searching = true;
			suggestions.addAll(controller.assistClient.getSuggestions(controller.host, query));
		} else if (controller.useHistory) {
			controller.searching = false;
			try {
				Cursor historyCursor = controller.historyStore.queryHistory(null, null, null, null);
				int queryColumn = historyCursor.getColumnIndex(Columns.QUERY);
				if (historyCursor.moveToFirst()) {
					do {
						suggestions.add(historyCursor.getString(queryColumn));
					} while (historyCursor.moveToNext());
				}
				historyCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String currentQuery = controller.host.getQueryFromSearchBox();
		// Only a result that matches the box's current text is shown, so an older, slower request
		// cannot overwrite newer suggestions.
		if (query.equals(currentQuery)) {
			controller.handler.post(new SuggestionsUpdater(controller, suggestions));
			// The empty view is updated only for an empty query.
			if ("".equals(query)) {
				controller.host.runOnUiThread(new EmptyViewUpdater(this, suggestions));
			}
		}
	}

	final SearchController controller;

	private String query;
}
