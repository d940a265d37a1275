/*
 * Keeps the search bar's controls in step with the query text. After the base watcher handles each
 * change, an empty box shows the voice button and hides the clear control, and any text shows the
 * search button and the clear control.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.text.TextWatcher;
import android.view.View;

import jp.co.weltalin.android.ycommonwidget.search.SearchQueryWatcher;

public class VoiceSearchBoxTextWatcher extends SearchQueryWatcher implements TextWatcher {

	final YJWidgetSearchActivity activity;

	public VoiceSearchBoxTextWatcher(YJWidgetSearchActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        if (s.length() == 0) {
        	activity.switchToVoiceButton();
            activity.deleteInput.setVisibility(View.INVISIBLE);
        } else {
        	activity.switchToSearchButton();
            activity.deleteInput.setVisibility(View.VISIBLE);
        }
    }
}
