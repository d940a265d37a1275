/*
 * Text watcher that asks the activity's SearchController for suggestions whenever the box text
 * changes. lastQuery starts empty, so a change notice that still reports empty text fetches
 * nothing.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchQueryWatcher implements TextWatcher {
	final SearchActivityBase activity;

	protected String lastQuery;

	public SearchQueryWatcher(SearchActivityBase activity) {
		this.activity = activity;
		this.lastQuery = "";
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nothing
	}

	@Override public void onTextChanged(CharSequence s, int start,
	                                    int before, int count) {
		String sv = s.toString();
		// Only a string that differs from the last fetched one triggers a fetch, so repeated
		// notices with the same text cost nothing.
		if (!sv.equals(lastQuery)) {
			activity.searchQueryList.fetchSuggestions(sv);
			lastQuery = sv;
		}
	}

	@Override public void afterTextChanged(Editable s) {
		// nothing
	}
}
