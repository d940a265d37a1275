/*
 * Click handler that passes every click on its view to the owning activity's browse(), which
 * searches the current box text.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.View;

public class BrowseClickListener implements View.OnClickListener {
		final SearchActivityBase activity;
		public BrowseClickListener(SearchActivityBase activity) {
			this.activity = activity;
		}

		@Override public void onClick(View view) {
			activity.browse();
		}
	}
