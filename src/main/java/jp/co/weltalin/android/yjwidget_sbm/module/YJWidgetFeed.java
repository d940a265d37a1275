/*
 * Holds a list of feed entries and a cursor that cycles through them.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import java.util.ArrayList;
import java.util.List;

public class YJWidgetFeed {

	/** リストインデックス */
	public int index;

	/** Feed情報 */
	public List feeds = new ArrayList(10);

	/**
	 * Feed情報のリストの次のインデックス
	 * @return
	 */
	public int nextIndex() {
		// Wraps after the last entry: with 3 feeds, index 2 becomes 0. The feeds list must not be
		// empty.
		index = ++index % feeds.size();
		return index;
	}//nextIndex

	@Override
	public String toString() {
		return feeds.toString();
	}//toString
}//YJWidgetFeed
