/*
 * Wraps the single search-history table in one process-wide instance that exposes insert, update,
 * delete, query and count, with rows addressed by row ID. Each row holds a unique query text and a
 * millisecond timestamp, and SearchController decides what to store and when to trim. createTable
 * and dropTable act on the helper's writable database, and the static create and drop also serve
 * the open helper's callbacks.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.text.TextUtils;

class SearchHistoryStore {
	
	private static SearchHistoryStore instance;

	private SearchHistoryOpenHelper helper;

	private SearchHistoryStore(Context context) {
		helper = new SearchHistoryOpenHelper(context);
	}

	/**
	 * The first caller's application context is kept for the life of the process.
	 */
	public synchronized static SearchHistoryStore getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistoryStore(context.getApplicationContext());
		}
		return instance;
	}

	long insertHistory(ContentValues values) {
		SQLiteDatabase sql = helper.getWritableDatabase();
		long rowId = sql.insert(SearchHistoryStore.TABLE_NAME, "", values);
		// SQLiteDatabase.insert returns -1 on failure, for example when the query text already
		// exists under the UNIQUE constraint, and that result becomes an exception.
		if (rowId > 0) {
			return rowId;
		}
		throw new SQLiteException("Failed to insert");
	}

	int deleteHistory(long rowId, String selection, String[] selectionArgs) {
		// A row ID of 5 with selection "x" becomes "_id=5 AND (x)"; selectionArgs bind only the
		// placeholders inside the selection.
		String where = Columns._ID + '=' + rowId;
		if (!TextUtils.isEmpty(selection)) {
			where += " AND (" + selection + ')';
		}
		SQLiteDatabase sql = helper.getWritableDatabase();
		int count = sql.delete(TABLE_NAME, where, selectionArgs);
		return count;
	}

	Cursor queryHistory(String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(TABLE_NAME);

		// By default results come newest first, and at most MAX_HISTORY rows come back, so a
		// default query returns the ten most recent entries.
		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = Columns.DEFAULT_SORT_ORDER;
		}
		String limit = Integer.toString(MAX_HISTORY);

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder,
				limit);
		return ret;
	}

	int updateHistory(long rowId, ContentValues values, String selection,
			String[] selectionArgs) {
		// Builds the same ID-plus-selection clause as deleteHistory.
		String append = Columns._ID + '=' + rowId;
		if (!TextUtils.isEmpty(selection)) {
			append += " AND (" + selection + ')';
		}

		SQLiteDatabase sql = helper.getWritableDatabase();
		int count = sql.update(TABLE_NAME, values, append, selectionArgs);
		return count;
	}

	long countHistory() {
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE_NAME);
	}

	void createTable() {
		create(helper.getWritableDatabase());
	}

	static void create(SQLiteDatabase db) {
		// AUTOINCREMENT stops IDs from being reused after the oldest rows are deleted.
		String stmt = "CREATE TABLE " + TABLE_NAME + " (" + Columns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + Columns.QUERY + " TEXT NOT NULL UNIQUE,"
				+ Columns.HISTORY_TIME + " INTEGER NOT NULL" + ");";
		db.execSQL(stmt);
	}

	void dropTable() {
		drop(helper.getWritableDatabase());
	}

	static void drop(SQLiteDatabase db) {
		String stmt = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(stmt);
	}

	/**
	 * The limit applies to each query result; saveHistory keeps at most 100 rows stored.
	 */
	static final int MAX_HISTORY = 10;

	static final String TABLE_NAME = "searchhistory";

	static final class Columns implements BaseColumns {
		static final String QUERY = "query";
		static final String HISTORY_TIME = "timestamp";
		static final String DEFAULT_SORT_ORDER = HISTORY_TIME + " desc";
	}
}
