package jp.co.weltalin.android.yjwidget_sbm.content;

import android.provider.BaseColumns;

/**
 * Column names for the launcher table. _ID from BaseColumns is its primary key.
 */
public class YJWidgetDatabaseHelper$LauncherColumns implements BaseColumns {

	public static final String TABLE_NAME = "launcher";

	public static final String PACKAGE_NAME = "packagename";

	public static final String URL = "url";

	public static final String TYPE = "type";

	public static final String COUNT = "count";
}
