/*
 * Opens the SQLite database named SearchHistory at version 1 and creates the history table on
 * first use.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SearchHistoryOpenHelper extends SQLiteOpenHelper {

	SearchHistoryOpenHelper(Context context) {
		super(context, "SearchHistory", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		SearchHistoryStore.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, which discards the saved
		// queries.
		SearchHistoryStore.drop(db);
		SearchHistoryStore.create(db);
	}
}
