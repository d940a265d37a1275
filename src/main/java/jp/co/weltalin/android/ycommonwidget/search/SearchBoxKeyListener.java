/*
 * Key listener that runs browse() on an Enter key-down and consumes that event; the matching
 * key-up and all other keys pass through unconsumed.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.view.KeyEvent;
import android.view.View;

public class SearchBoxKeyListener implements View.OnKeyListener {
	final SearchActivityBase activity;

	protected SearchBoxKeyListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					activity.browse();
					consumed = true;
					break;
			}
		}
		return consumed;
	}
}
