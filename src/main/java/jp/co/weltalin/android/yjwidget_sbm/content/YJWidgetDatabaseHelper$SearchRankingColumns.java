package jp.co.weltalin.android.yjwidget_sbm.content;

import android.provider.BaseColumns;

public class YJWidgetDatabaseHelper$SearchRankingColumns implements BaseColumns {

	/**
	 * Also the URI path that YJWidgetContentProvider registers for this table.
	 */
	public static final String TABLE_NAME = "searchranking";

	/**
	 * クエリ
	 */
	public static final String TITLE = "title";

	/**
	 * URL
	 */
	public static final String LINK = "link";

	/**
	 * 登録日
	 */
	public static final String PUBDATE = "pubDate";
}
