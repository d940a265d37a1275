/*
 * Opens the SQLite file yjwidget.db and creates two tables in it: search ranking rows (title,
 * link, pubDate) and launcher rows (package name, url, type, count). One helper exists per
 * process, built on the application context. onCreate builds both tables. onUpgrade drops only the
 * ranking table and then calls onCreate again, which is why the launcher statement uses IF NOT
 * EXISTS. The nested column classes supply the names that both the SQL here and the provider use.
 */
package jp.co.weltalin.android.yjwidget_sbm.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class YJWidgetDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * データベースバージョン.
	 * テーブル定義が変更される場合（カラムの追加・削除等）は、このバージョンをアップしてください。
	 */
	private static final int DB_VER = 3;

	/**
	 * データベースファイル名
	 */
	private static final String DB_NAME = "yjwidget.db";

	private static YJWidgetDatabaseHelper mInstance;

	/**
	 * synchronized so that concurrent first callers still get a single instance. Only the
	 * application context is kept, so the helper never holds a shorter-lived context.
	 */
	public synchronized static YJWidgetDatabaseHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new YJWidgetDatabaseHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private YJWidgetDatabaseHelper(Context context) {
		// No cursor factory is given. Raising DB_VER makes the next open run onUpgrade.
		super(context, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder sb0 = new StringBuilder();
		// This is a plain CREATE TABLE with no IF NOT EXISTS. It still succeeds on upgrade only
		// because onUpgrade drops this table first.
		sb0.append("CREATE TABLE ").append(SearchRankingColumns.TABLE_NAME);
		sb0.append(" (_id INTEGER PRIMARY KEY,");
		sb0.append(SearchRankingColumns.TITLE).append(" TEXT,");
		sb0.append(SearchRankingColumns.LINK).append(" TEXT,");
		sb0.append(SearchRankingColumns.PUBDATE).append(" INTEGER);");
		db.execSQL(sb0.toString());

		StringBuilder sb1 = new StringBuilder();
		// IF NOT EXISTS is required here because the upgrade path keeps the launcher table and
		// then runs this statement again.
		sb1.append("CREATE TABLE IF NOT EXISTS ").append(LauncherColumns.TABLE_NAME);
		sb1.append(" (_id INTEGER PRIMARY KEY,");
		sb1.append(LauncherColumns.PACKAGE_NAME).append(" TEXT,");
		sb1.append(LauncherColumns.URL).append(" TEXT,");
		sb1.append(LauncherColumns.TYPE).append(" INTEGER,");
		sb1.append(LauncherColumns.COUNT).append(" INTEGER);");
		db.execSQL(sb1.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only searchranking is dropped, so its rows are discarded on any version change. onCreate
		// then creates it again; the launcher table and its counts are kept.
		db.execSQL("DROP TABLE IF EXISTS " + SearchRankingColumns.TABLE_NAME);

		onCreate(db);
	}

	/**
	 * The _id column inherited from BaseColumns matches the "_id INTEGER PRIMARY KEY" column in
	 * the CREATE statement.
	 */
	public static class SearchRankingColumns implements BaseColumns {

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

	public static class LauncherColumns implements BaseColumns {

		public static final String TABLE_NAME = "launcher";

		public static final String PACKAGE_NAME = "packagename";

		public static final String URL = "url";

		public static final String TYPE = "type";

		public static final String COUNT = "count";
	}
}
