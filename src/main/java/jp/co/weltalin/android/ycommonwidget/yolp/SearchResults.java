/*
 * A list of SearchItem plus totalCount, which stays zero unless the parser sets it.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import java.util.ArrayList;

/**
 * 検索の結果を保持する。
 * 
 */
public class SearchResults extends ArrayList<SearchItem> {
	public int totalCount = 0;
	public SearchResults(){}
}
