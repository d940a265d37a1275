/*
 * Array adapter that fills each suggestion row's text view from the list and wires the row's two
 * click targets.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import jp.co.weltalin.android.yjwidget_sbm.R;

class SuggestionAdapter extends ArrayAdapter {

	SuggestionAdapter(SearchController controller, Context context, int layout, int textViewId,
			ArrayList suggestions) {
		super(context, layout, textViewId, suggestions);
		this.controller = controller;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent class puts the suggestion string into suggestion_text and may reuse
		// convertView, so listeners are created again on each call to match the row's current
		// text.
		View view = super.getView(position, convertView, parent);
		// Tapping the row opens the suggestion; tapping the fill-query icon only copies it into
		// the search box.
		view.setOnClickListener(new SuggestionClickListener(controller));
		TextView textView = (TextView) view.findViewById(R.id.suggestion_text);
		ImageView fillQueryView = (ImageView) view.findViewById(R.id.suggestion_fill_query);
		fillQueryView.setOnClickListener(new FillQueryClickListener(controller, textView.getText()));
		return view;
	}

	final SearchController controller;
}
