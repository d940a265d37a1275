/*
 * Exercises the search-ranking table through the content resolver, and the database upgrade from
 * version 2 to 3. The first test inserts, updates and deletes rows, reading titles back sorted by
 * pubDate after each step. The second builds a version-2 database file by hand and checks that
 * opening it through YJWidgetDatabaseHelper keeps the launcher counts and moves the version to 3.
 */
package jp.co.weltalin.android.yjwidget_sbm.content;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetContentProviderTest {
    private static final Uri URI = Uri.parse("content://jp.co.weltalin.android.yjwidget/searchranking");

    /**
     * YJWidgetDatabaseHelper keeps a static instance that outlives each test's application.
     * Clearing it makes the next getInstance build a helper for this test's context and database
     * file.
     */
    @Before
    public void forgetHelperOfEarlierTest() throws Exception {
        Field instance = YJWidgetDatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ContentValues row(String title, long pubDate) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", "http://search.example/?p=" + title);
        values.put("pubDate", pubDate);
        return values;
    }

    private static String titles(ContentResolver resolver) {
        StringBuilder titles = new StringBuilder();
        // Sorted by pubDate ascending, so the string lists the oldest title first; for example,
        // weather at 2 and news at 1 give "news weather".
        try (Cursor cursor = resolver.query(URI, new String[] {"title"}, null, null, "pubDate")) {
            while (cursor.moveToNext()) {
                titles.append(cursor.getString(0)).append(' ');
            }
        }
        // trim drops the space after the last title, and an empty table gives an empty string.
        return titles.toString().trim();
    }

    @Test
    public void searchRankingRowsAreInsertedQueriedUpdatedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(URI, row("weather", 2));
        resolver.insert(URI, row("news", 1));
        assertEquals("news weather", titles(resolver));

        // news becomes sports with pubDate 3, which moves it after weather at 2.
        assertEquals(1, resolver.update(URI, row("sports", 3), "title = ?", new String[] {"news"}));
        assertEquals("weather sports", titles(resolver));

        assertEquals(1, resolver.delete(URI, "title = ?", new String[] {"weather"}));
        assertEquals("sports", titles(resolver));
    }

    @Test
    public void upgradeKeepsTheLauncherCounts() {
        Context context = RuntimeEnvironment.getApplication();
        // Written under the helper's database name before the helper opens it, so the helper finds
        // a version-2 file and runs its upgrade rather than creating a new database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("yjwidget.db"), null);
        old.execSQL("CREATE TABLE searchranking (_id INTEGER PRIMARY KEY,title TEXT,link TEXT,pubDate INTEGER)");
        old.execSQL("CREATE TABLE launcher (_id INTEGER PRIMARY KEY,packagename TEXT,url TEXT,type INTEGER,count INTEGER)");
        old.execSQL("INSERT INTO launcher (packagename, type, count) VALUES ('jp.co.weltalin.android.app', 1, 7)");
        // Marks the hand-made file as version 2 with the old schema; the helper's open then
        // upgrades it to 3.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = YJWidgetDatabaseHelper.getInstance(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT count FROM launcher", null)) {
            cursor.moveToFirst();
            assertEquals(7, cursor.getInt(0));
        }
        assertEquals(3, db.getVersion());
    }
}
