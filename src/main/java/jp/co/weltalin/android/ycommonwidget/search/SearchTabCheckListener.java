/*
 * Keeps a SearchTab's selection in step with its radio group: each change stores the matching host
 * and ID, then redraws the shadows.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.widget.RadioGroup;

public class SearchTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final SearchTab tab;
	
	public SearchTabCheckListener(SearchTab tab){
		this.tab = tab;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		tab.selectedHost = tab.hostForTabId(checkedId);
		tab.selectedTabId = checkedId;
		tab.updateShadows();
	}
}
