/*
 * Turns feed data into launcher entries and stores per-entry usage counts. The RSS parsers read
 * every item under /rss/channel/item into market-app or service entries tagged with a source flag,
 * and throw when nothing usable remains. The JSON parsers read a Recommend list or a Priority map
 * from a root object and throw on any JSONException. Counts live in a "launcher" SQLite table
 * keyed by package name or URL plus a type code (1 for apps, 2 for services); they are loaded into
 * a YJWidgetLauncherCountMap and written back one key at a time, with SQL errors printed rather
 * than thrown.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;
import jp.co.weltalin.android.yjwidget_sbm.content.YJWidgetDatabaseHelper;
import jp.co.weltalin.android.yjwidget_sbm.launcher.YJWidgetLauncherData.Flag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ランチャー クラス
public class YJWidgetLauncherManager {
    // URL
    public static final String RSS_APPLICATION = "http://m.portal.example/rss/app_a.rss";
    public static final String RSS_SERVICE = "http://m.portal.example/rss/svc_a.rss";
    public static final String RSS_SBM_APPLICATION = "http://m.portal.example/rss/carrier_app_a.rss";
    public static final String RSS_SBM_SERVICE = "http://m.portal.example/rss/carrier_svc_a.rss";
    public static final String JSON_PREIN_APP = "https://static.portal.example/dl/widget/android/launcher_prein_app.json";
    public static final String JSON_PREIN_SERVICE = "https://static.portal.example/dl/widget/android/launcher_prein_service.json";

    // RSSの定数
    private static final String PATH_ITEM = "/rss/channel/item";
    /**
     * Items with an empty title or link are skipped by both RSS parsers.
     */
    private static final String NODE_TITLE = "title";
    /**
     * Package name of a market app; it may be missing, see the YJAPP fallback below.
     */
    private static final String NODE_APKNAME = "apkname";
    private static final String NODE_IMAGEURL = "imageurl";
    /**
     * Icon URL tried first; NODE_IMAGEURL is the fallback when this one is empty.
     */
    private static final String NODE_IMAGEURL96 = "imageurl96";
    private static final String NODE_LINK = "link";
    /**
     * Icon source for service items, read without any fallback.
     */
    private static final String NODE_WEBCLIPURL = "webclipurl";
    /**
     * Used as the package name for an item whose apkname is empty and whose link equals
     * YJAPP_LINK.
     */
    private static final String YJAPP_APKNAME = "jp.co.weltalin.android.yjtop";
    private static final String YJAPP_LINK = "http://redirect.portal.example/app/top_app_rss_and";

    // 集計の種別
    private static final int TYPE_COUNT_PKG = 1;
    private static final int TYPE_COUNT_URL = 2;

    // アプリRSSを解析
    public static LinkedList parseYahooAppRssData(final InputStream stream) throws YJWidgetException {
        // Both public app-feed methods share one parser; only the flag that marks the source
        // differs.
        return parseAppRssData(stream, Flag.YAHOO);
    }
    // キャリア向けアプリRSSを解析
    public static LinkedList parseSbmAppRssData(final InputStream stream) throws YJWidgetException {
        return parseAppRssData(stream, Flag.SOFTBANK);
    }
    // RSSを解析
    private static LinkedList parseAppRssData(final InputStream stream, final Flag flag) throws YJWidgetException {
        // 結果リストを生成
        LinkedList rssList = new LinkedList();
        // XMLを解析
        XmlElement section = new XmlParser(stream).query(PATH_ITEM, true);
        // A missing item path counts as a parse failure, not as an empty feed.
        if (section == null) {
            throw new YJWidgetException("section parse fail");
        }
        // Items are read in feed order, and the LinkedList keeps that order.
        for (int i = 0; i < section.size(); i ++) {
            // アイテムを取り出す
            XmlElement item = section.getChild(i);
            if (item == null) {
                throw new YJWidgetException("item parse fail");
            }

            // 名称を取得
            String name = item.getValue(NODE_TITLE);
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            // URLを取得
            String link = item.getValue(NODE_LINK);
            // URLがnullの場合は結果に含めない
            if (TextUtils.isEmpty(link)) {
                continue;
            }

            // AppMarketのパッケージ名を取得
            String packageName = item.getValue(NODE_APKNAME);
            // Example: no apkname and a link equal to YJAPP_LINK gives YJAPP_APKNAME; no apkname
            // with any other link leaves the package name empty or null.
            if (TextUtils.isEmpty(packageName) && YJAPP_LINK.equals(link)) {
                // 既定アプリのパッケージ名を設定
                packageName = YJAPP_APKNAME;
            }

            // 画像URLを取得
            String iconUrl = item.getValue(NODE_IMAGEURL96);
            // An empty 96 URL falls back to the plain image URL, which may itself be empty.
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = item.getValue(NODE_IMAGEURL);
            }

            // データを作成
            YJWidgetLauncherData result = YJWidgetLauncherData.createMarketData(packageName, name, link, iconUrl);
            // Tags the entry with the source flag passed in by the public wrapper.
            result.mFlags.add(flag);
            rssList.add(result);
        }
        if (rssList.isEmpty()) {
            throw new YJWidgetException("RSSList is empty");
        }

        return rssList;
    }
    // サービスRSSを解析
    public static LinkedList parseYahooServiceRssData(final InputStream stream) throws YJWidgetException {
        return parseServiceRssData(stream, Flag.YAHOO);
    }
    // キャリア向けサービスRSSを解析
    public static LinkedList parseSbmServiceRssData(final InputStream stream) throws YJWidgetException {
        return parseServiceRssData(stream, Flag.SOFTBANK);
    }
    // RSSを解析
    private static LinkedList parseServiceRssData(final InputStream stream, final Flag flag) throws YJWidgetException {
        // 結果リストを生成
        LinkedList rssList = new LinkedList();
        // XMLを解析
        XmlElement section = new XmlParser(stream).query(PATH_ITEM, true);
        if (section == null) {
            throw new YJWidgetException("section parse fail");
        }
        for (int i = 0; i < section.size(); i ++) {
            // アイテムを取り出す
            XmlElement item = section.getChild(i);
            if (item == null) {
                throw new YJWidgetException("item parse fail");
            }

            // 名称を取得
            String name = item.getValue(NODE_TITLE);
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            // URLを取得
            String link = item.getValue(NODE_LINK);
            // URLがnullの場合は結果に含めない
            if (TextUtils.isEmpty(link)) {
                continue;
            }

            // 画像URLを取得
            String iconUrl = item.getValue(NODE_WEBCLIPURL);

            // データを作成
            YJWidgetLauncherData result = YJWidgetLauncherData.createServiceData(name, link, iconUrl);
            result.mFlags.add(flag);
            rssList.add(result);
        }
        if (rssList.isEmpty()) {
            throw new YJWidgetException("RSSList is empty");
        }

        return rssList;
    }

    // JSONを解析
    public static LinkedList parseAppRecommendData(final JSONObject root) throws YJWidgetException {
        LinkedList recommendList = new LinkedList();
        try {
            JSONArray array = root.getJSONArray("Recommend");
            int length = array.length();
            for (int i = 0; i < length; i ++) {
                JSONObject obj = array.getJSONObject(i);
                // パッケージ名を取得
                String packageName = obj.getString("PackageName");
                // パッケージ名がnullの場合は結果に含めない
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }

                // 名称を取得
                String name = obj.getString("Name");
                // 名称がnullの場合は結果に含めない
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // URLを取得
                String link = obj.getString("Link");
                // URLがnullの場合は結果に含めない
                if (TextUtils.isEmpty(link)) {
                    continue;
                }

                // 説明文を取得
                String description = obj.getString("Description");
                // 説明文がnullの場合は結果に含めない
                if (TextUtils.isEmpty(description)) {
                    continue;
                }

                // 画像URLを取得
                String iconUrl = obj.getString("IconUrl");

                // データを作成
                YJWidgetLauncherData result = YJWidgetLauncherData.createMarketData(packageName, name, link, iconUrl);
                result.mDescription = description;
                result.mFlags.add(Flag.RECOMMEND);
                recommendList.add(result);
            }
            
            // Returning inside the try means the throw below is reached only after a
            // JSONException.
            return recommendList;
        } catch (JSONException e) {
        }
        // Any JSONException, such as a missing Recommend array, ends here and the partial list is
        // dropped.
        throw new YJWidgetException("JSON parse fail");
    }

    // JSONを解析
    public static HashMap parseAppPriorityData(final JSONObject root) throws YJWidgetException {
        HashMap priorityMap = new HashMap();
        try {
            JSONArray array = root.getJSONArray("Priority");
            int length = array.length();
            for (int i = 0; i < length; i ++) {
                JSONObject obj = array.getJSONObject(i);

                // パッケージ名を取得
                String packageName = obj.getString("PackageName");
                // パッケージ名がnullの場合は結果に含めない
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }

                // 優先順を取得
                int priority = obj.getInt("Priority");

                // データを作成
                priorityMap.put(packageName, priority);
            }
            
            return priorityMap;
        } catch (JSONException e) {
        }
        throw new YJWidgetException("JSON parse fail");
    }

    // JSONを解析
    public static LinkedList parseServiceRecommendData(final JSONObject root) throws YJWidgetException {
        LinkedList recommendList = new LinkedList();
        try {
            JSONArray array = root.getJSONArray("Recommend");
            int length = array.length();
            for (int i = 0; i < length; i ++) {
                JSONObject obj = array.getJSONObject(i);
                // 名称を取得
                String name = obj.getString("Name");
                // 名称がnullの場合は結果に含めない
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // URLを取得
                String link = obj.getString("Link");
                // URLがnullの場合は結果に含めない
                if (TextUtils.isEmpty(link)) {
                    continue;
                }

                // 説明文を取得
                String description = obj.getString("Description");
                // 説明文がnullの場合は結果に含めない
                if (TextUtils.isEmpty(description)) {
                    continue;
                }

                // 画像URLを取得
                String iconUrl = obj.getString("IconUrl");

                // データを作成
                YJWidgetLauncherData result = YJWidgetLauncherData.createServiceData(name, link, iconUrl);
                result.mDescription = description;
                result.mFlags.add(Flag.RECOMMEND);
                recommendList.add(result);
            }
            
            return recommendList;
        } catch (JSONException e) {
        }
        throw new YJWidgetException("JSON parse fail");
    }

    // JSONを解析
    public static HashMap parseServicePriorityData(final JSONObject root) throws YJWidgetException {
        HashMap priorityMap = new HashMap();
        try {
            JSONArray array = root.getJSONArray("Priority");
            int length = array.length();
            for (int i = 0; i < length; i ++) {
                JSONObject obj = array.getJSONObject(i);

                // リンクを取得
                String link = obj.getString("Link");
                // リンクがnullの場合は結果に含めない
                if (TextUtils.isEmpty(link)) {
                    continue;
                }

                // 優先順を取得
                int priority = obj.getInt("Priority");

                // データを作成
                priorityMap.put(link, priority);
            }
            
            return priorityMap;
        } catch (JSONException e) {
        }
        throw new YJWidgetException("JSON parse fail");
    }

    // アプリ集計データを取得
    public static void loadAppCount(final Context aContext, final YJWidgetLauncherCountMap aCountMap) {
        // Loads type 1 rows keyed by the packagename column.
        loadCount(aContext, "packagename", TYPE_COUNT_PKG, aCountMap);
    }

    // サービス集計データを取得
    public static void loadServiceCount(final Context aContext, final YJWidgetLauncherCountMap aCountMap) {
        // Loads type 2 rows keyed by the url column.
        loadCount(aContext, "url", TYPE_COUNT_URL, aCountMap);
    }

    // 集計データを取得
    private static void loadCount(final Context aContext, final String column, final int type, final YJWidgetLauncherCountMap aCountMap) {
        YJWidgetDatabaseHelper databaseHelper = YJWidgetDatabaseHelper.getInstance(aContext);
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // Only the key column and count are selected, filtered by type through a bound
            // argument.
            Cursor cursor = db.query("launcher", new String[] {column, "count"}, "type=?", new String[] {String.valueOf(type)}, null, null, null);
            try {
                // カラムインデックスを取得
                int index = cursor.getColumnIndex(column);
                int indexCount = cursor.getColumnIndex("count");
                while (cursor.moveToNext()) {
                    // set replaces the counter's value, so loading again does not add to earlier
                    // totals.
                    aCountMap.set(cursor.getString(index), cursor.getInt(indexCount));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row fails.
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // アプリ集計更新
    public static void saveAppCount(final Context context, final String packagename, final int count) {
        // Stores the given total as is, not an increment.
        saveCount(context, "packagename", packagename, TYPE_COUNT_PKG, count);
    }

    // サービス集計更新
    public static void saveServiceCount(final Context context, final String url, final int count) {
        saveCount(context, "url", url, TYPE_COUNT_URL, count);
    }

    // 集計を更新
    private static void saveCount(final Context context, final String column, final String param, final int type, final int count) {
        SQLiteDatabase db = null;
        boolean began = false;
        YJWidgetDatabaseHelper databaseHelper = YJWidgetDatabaseHelper.getInstance(context);
        try {
            // 書き込むためにオープン
            db = databaseHelper.getWritableDatabase();

            // 指定したキーの有無を調べる
            String selection = column + "=? AND type=?";
            String[] selectionArg = new String[] {param, String.valueOf(type)};
            Cursor cursor = db.query("launcher", new String[] {"count"}, selection, selectionArg, null, null, null);
            // The lookup runs before the transaction starts and only chooses which statement to
            // run.
            boolean hit;
            try {
                hit = cursor.moveToFirst();
            } finally {
                cursor.close();
            }

            // 書き込み開始
            db.beginTransaction();
            // Set right after beginTransaction so the finally block ends a transaction only when
            // one was begun; a failure while opening the database or during the lookup leaves it
            // false.
            began = true;
            // パラメータ準備
            ContentValues values = new ContentValues();
            if (hit) {
                // 更新
                values.put("count", count);
                db.update("launcher", values, selection, selectionArg);
            } else {
                // 挿入
                values.put(column, param);
                values.put("count", count);
                values.put("type", type);
                db.insert("launcher", null, values);
            }
            // If an SQLException occurs before this line, endTransaction in finally rolls the
            // write back instead of committing it.
            db.setTransactionSuccessful();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (began) {
                db.endTransaction();
            }
        }
    }

    // 全集計をクリア
    public static void clearAllCount(final Context context) {
        SQLiteDatabase db = null;
        YJWidgetDatabaseHelper databaseHelper = YJWidgetDatabaseHelper.getInstance(context);
        try {
            // 書き込むためにオープン
            db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            // 全削除
            db.delete("launcher", null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
