/*
 * Click handler that copies a suggestion's text into the search box with a trailing space, so
 * typing can continue after it.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.View;
import android.widget.EditText;
import jp.co.weltalin.android.yjwidget_sbm.R;

class FillQueryClickListener implements View.OnClickListener {

	FillQueryClickListener(SearchController controller, CharSequence queryText) {
		this.controller = controller;
		this.text = queryText + " ";//$NON-NLS-0$ //末尾にスペースを足す
	}

	@Override
	public void onClick(View view) {
		EditText editText = controller.host.mEditText;
		editText.setText(text);
		// The cursor moves to the end of the text only when the box has focus.
		if (editText.isFocused()) {
			editText.setSelection(text.length());
		}
	}

	final SearchController controller;
	private CharSequence text;
}
