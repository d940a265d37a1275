/*
 * Exposes the search ranking table to other components through a content provider. Each operation
 * matches the URI to a code, then uses that code as an index into TABLE_NAMES, so the matcher
 * codes and the array order must stay aligned. It then runs the matching SQLite call on the
 * database of the shared helper. Unknown URIs throw IllegalArgumentException. insert and getType
 * always return null.
 */
package jp.co.weltalin.android.yjwidget_sbm.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class YJWidgetContentProvider extends ContentProvider {
	private static final String AUTHORITY = "jp.co.weltalin.android.yjwidget";

	/**
	 * Set in onCreate from the process-wide helper singleton, so every provider call shares one
	 * database.
	 */
	YJWidgetDatabaseHelper mDatabaseHelper;

	// URI マッチ番号がそのままテーブル名のインデックスになる
	private static final String[] TABLE_NAMES = {
		YJWidgetDatabaseHelper.SearchRankingColumns.TABLE_NAME,
	};

	private static final UriMatcher URI_MATCHER;
	private static final int URI_MATCH_SEARCHRANKING = 0;

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Only the path "searchranking" is registered, and it maps to code 0. The launcher table
		// has no URI and cannot be reached through this provider.
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAMES[URI_MATCH_SEARCHRANKING], URI_MATCH_SEARCHRANKING);
	}

	@Override
	public boolean onCreate() {
		mDatabaseHelper = YJWidgetDatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = URI_MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URL");
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		// The row id that SQLiteDatabase.insert returns is not used, so callers get null instead
		// of a row URI.
		db.insert(TABLE_NAMES[match], null, values);
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = URI_MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URL");
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		// Returns the number of rows deleted. A null selection deletes every row in the table.
		return db.delete(TABLE_NAMES[match], selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = URI_MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URL");
		}
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
		sqLiteQueryBuilder.setTables(TABLE_NAMES[match]);
		// groupBy and having are always null. The selection is applied as given.
		return sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = URI_MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URL");
		}
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		return db.update(TABLE_NAMES[match], values, selection, selectionArgs);
	}
}
