/*
 * Row click handler that reads the clicked suggestion's text and hands it to the host activity's
 * browse method.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.View;
import android.widget.TextView;
import jp.co.weltalin.android.yjwidget_sbm.R;

class SuggestionClickListener implements View.OnClickListener {

	SuggestionClickListener(SearchController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		// The text is read from the row view at click time, so it matches what the row shows then.
		TextView textView = (TextView) view.findViewById(R.id.suggestion_text);
		controller.host.browse(textView.getText().toString());
	}

	final SearchController controller;
}
