/*
 * UI-thread runnable that replaces the suggestion list's adapter with a new one built over the
 * given strings.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.widget.ListView;

import java.util.ArrayList;
import jp.co.weltalin.android.yjwidget_sbm.R;

class SuggestionsUpdater implements Runnable {

	SuggestionsUpdater(SearchController controller, ArrayList suggestions) {
		this.controller = controller;
		this.suggestions = suggestions;
	}

	@Override
	public void run() {
		ListView suggestionList = (ListView) controller.host.findViewById(R.id.suggestions);
		// The list is looked up by ID when this runs, and nothing happens if the host no longer
		// has it.
		if (suggestionList != null) {
			suggestionList.setAdapter(new SuggestionAdapter(controller, controller.host,
					R.layout.suggestion_item, R.id.suggestion_text, suggestions));
		}
	}

	final SearchController controller;

	ArrayList suggestions;
}
