/*
 * Does the launcher activity's background work on a Handler, chosen by msg.what: download results,
 * shortcut installs, loading the installed-app list, and loading or saving launch and use counts.
 * Results go into the activity's shared state: the per-type item lists in mDataListMap, the icon
 * map, and the count and priority maps. After that, a message to mUIThreadHandler asks the UI side
 * to react. That message is what 1 after app lists change, what 2 after service lists, what 3
 * carrying one icon URL, and what 4 when a shortcut cannot be created.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.R;

import org.json.JSONObject;

/**
 * ランチャー処理用ハンドラコールバック
 */
class LauncherMessageHandler implements Handler.Callback {
    
    /**
     * The activity whose maps, managers and UI handler this callback reads and updates. The
     * callback keeps no state of its own.
     */
    final YJWidgetLauncherActivity activity;
    
    LauncherMessageHandler(YJWidgetLauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean handleMessage(Message msg) {

        // Returning true marks the message as consumed. Only unknown codes return false, which
        // lets the Handler pass the message on to its own handleMessage.
        switch (msg.what) {

            case 1: {
                // HTTPダウンロード終了
                Bundle bundle = msg.getData();
                // A download result arrives entirely in the message Bundle, under the keys Code,
                // Url, CacheGroup, Flags, Data and Status.
                int resultCode = bundle.getInt("Code");
                String url = bundle.getString("Url");
                String cacheGroup = bundle.getString("CacheGroup");
                int flags = bundle.getInt("Flags");
                byte[] data = bundle.getByteArray("Data");
                int status = bundle.getInt("Status");
                handleDownloadResult(resultCode, url, cacheGroup, flags, data, status);
                break;
            }
            case 2:
                // ショートカット追加
                addShortcut((YJWidgetLauncherData) msg.obj);
                break;

            case 3:
                // サービスショートカット追加
                addServiceShortcut((YJWidgetLauncherData) msg.obj);
                break;

            // The redraw request is sent even when the installed list already existed and nothing
            // was reloaded.
            case 4: {
                // インストール済みアプリ読み込み
                loadInstalledApps();

                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(1);
                break;
            }
            case 5:
                // 起動回数保存
                if (msg.obj instanceof String) {
                    String packageName = (String) msg.obj;
                    // The count is read from the shared map rather than carried in the message.
                    // The value saved is whatever the map holds when this message runs, not what
                    // it held when the message was sent.
                    int c = activity.mAppCountMap.get(packageName);
                    YJWidgetLauncherManager.saveAppCount(activity, packageName, c);
                }
                break;

            // Fills the activity's service count map in place from storage.
            case 6:
                // 利用回数読み込み
                YJWidgetLauncherManager.loadServiceCount(activity, activity.mServiceCountMap);
                break;

            case 7:
                // 利用回数保存
                if (msg.obj instanceof String) {
                    String link = (String) msg.obj;
                    // Works like case 5, but keyed by service link in the service count map.
                    int c = activity.mServiceCountMap.get(link);
                    YJWidgetLauncherManager.saveServiceCount(activity, link, c);
                }
                break;

            case 8: {
                // マーケットインストールアプリを更新したものがあるかどうか
                if (activity.mDataListMap.containsKey(DataListType.APP_RECOMMEND)) {
                    // おすすめアプリのリストがある場合
                    List<YJWidgetLauncherData> recommendList = (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.APP_RECOMMEND);
                    // Asking the package manager again lets market apps installed after the list
                    // was parsed pick up their installed data. This redraw sets arg1 to 1, while
                    // the plain redraw requests elsewhere leave it 0.
                    if (updateMarketApps(recommendList)) {
                        // アプリインストールのステータスが更新されている場合のみ再描画を指示
                        activity.mUIThreadHandler.obtainMessage(1, 1, 0).sendToTarget();
                    }
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }
    
    /**
     * ダウンロード結果(メッセージ)のハンドリング
     * 
     * @param resultCode
     *            結果コード
     * @param url
     *            URL
     * @param cacheGroup
     *            キャッシュグループ
     * @param flags
     *            フラグ
     * @param data
     *            取得データ
     * @param status
     *            ステータス
     */
    private void handleDownloadResult(int resultCode, String url, String cacheGroup, int flags, byte[] data, int status) {

        // Status 1 is handled as a failure in the else branch below. Status 4 leads to no action
        // at all. Any other status is treated as fresh data and parsed according to its cache
        // group.
        if (status != 4 && status != 1) {

            // 新しくデータ取得 -> 各項目データをリスト化...

            if ("launcher_yahoo_rss_app".equals(cacheGroup)) {
                // Yahoo!RSSアプリデータをリスト化
                try {
                    // Any exception while parsing, including a NullPointerException from a null
                    // data array in ByteArrayInputStream, clears that group's cache and stores an
                    // empty list. The UI then still has a list to draw for that type.
                    LinkedList<YJWidgetLauncherData> dataList = YJWidgetLauncherManager.parseYahooAppRssData(new ByteArrayInputStream(data));
                    activity.mDataListMap.put(DataListType.APP_RSS_YAHOO, dataList);
                } catch (Exception e) {
                    // 解析に失敗時、キャッシュクリアして今回取得したデータは破棄
                    activity.mRequestManager.deleteCache("launcher_yahoo_rss_app");
                    LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                    activity.mDataListMap.put(DataListType.APP_RSS_YAHOO, dataList);
                }
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(1);

            } else if ("launcher_softbank_rss_app".equals(cacheGroup)) {
                // SBMアプリRSSデータをリスト化
                try {
                    // Unlike the other three RSS groups, this list passes through updateMarketApps
                    // before it is stored, so installed market apps carry their package manager
                    // data from the start.
                    LinkedList<YJWidgetLauncherData> dataList = YJWidgetLauncherManager.parseSbmAppRssData(new ByteArrayInputStream(data));

                    // アプリ情報をパッケージマネージャから読み込み & インストール済みか
                    updateMarketApps(dataList);
                    activity.mDataListMap.put(DataListType.APP_RSS_SOFTBANK, dataList);

                } catch (Exception e) {
                    // 解析に失敗時、キャッシュクリアして今回取得したデータは破棄
                    activity.mRequestManager.deleteCache("launcher_softbank_rss_app");
                    LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                    activity.mDataListMap.put(DataListType.APP_RSS_SOFTBANK, dataList);
                }
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(1);

            } else if ("launcher_yahoo_rss_service".equals(cacheGroup)) {
                // Yahoo!RSSサービスデータをリスト化
                try {
                    // Service lists request a redraw with what 2, app lists with what 1.
                    LinkedList<YJWidgetLauncherData> dataList = YJWidgetLauncherManager.parseYahooServiceRssData(new ByteArrayInputStream(data));
                    activity.mDataListMap.put(DataListType.SVC_RSS_YAHOO, dataList);
                } catch (Exception e) {
                    // 解析に失敗時、キャッシュクリアして今回取得したデータは破棄
                    activity.mRequestManager.deleteCache("launcher_yahoo_rss_service");
                    LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                    activity.mDataListMap.put(DataListType.SVC_RSS_YAHOO, dataList);
                }
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(2);                

            } else if ("launcher_softbank_rss_service".equals(cacheGroup)) {
                // SBMサービスRSSデータをリスト化
                try {
                    LinkedList<YJWidgetLauncherData> dataList = YJWidgetLauncherManager.parseSbmServiceRssData(new ByteArrayInputStream(data));
                    activity.mDataListMap.put(DataListType.SVC_RSS_SOFTBANK, dataList);
                } catch (Exception e) {
                    // 解析に失敗時、キャッシュクリアして今回取得したデータは破棄
                    activity.mRequestManager.deleteCache("launcher_softbank_rss_service");
                    LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                    activity.mDataListMap.put(DataListType.SVC_RSS_SOFTBANK, dataList);
                }
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(2);

            } else if ("launcher_icon".equals(cacheGroup)) {
                // アイコンデータの展開
                Bitmap orgIcon = YJWidgetLauncherActivity.decodeBitmapByteArray(data);
                // オリジナル画像のデコードに成功した場合、ファイルに保存して、マップにも追加
                if (orgIcon != null) {
                    // putIfAbsent keeps a bitmap already in the map for this URL, but the raw
                    // bytes are still written to the icon file. An image that fails to decode is
                    // neither stored nor written, yet the update message for its URL is still
                    // sent.
                    activity.mIconMap.putIfAbsent(url, orgIcon);
                    activity.writeIconFile(url, data);
                }
                // 該当アイコン画像の更新を指示
                activity.mUIThreadHandler.obtainMessage(3, url).sendToTarget();

            } else if ("launcher_prein_app".equals(cacheGroup)) {
                // おすすめアプリJSON
                try {
                    // The bytes become a String with the platform default charset. The priority
                    // map and the item list are both read from this one JSON object.
                    JSONObject obj = new JSONObject(new String(data));

                    // 優先順読み込み
                    HashMap<String, Integer> priorityMap = YJWidgetLauncherManager.parseAppPriorityData(obj);

                    // おすすめアプリリストの展開
                    LinkedList<YJWidgetLauncherData> dataList = YJWidgetLauncherManager.parseAppRecommendData(obj);

                    // アプリ情報をパッケージマネージャから読み込み & インストール済みか
                    updateMarketApps(dataList);

                    // The list is replaced, but the priorities are merged into the existing map
                    // with putAll. Entries from earlier responses therefore stay unless the same
                    // key comes again. The synchronized block only excludes other code that locks
                    // the same map object.
                    activity.mDataListMap.put(DataListType.APP_RECOMMEND, dataList);

                    synchronized (activity.mAppPriorityMap) {
                        activity.mAppPriorityMap.putAll(priorityMap);
                    }

                } catch (Exception e) {
                    // On failure only the cache is cleared. No list is stored, so a list stored by
                    // an earlier load stays in place, and the redraw below is still sent.
                    activity.mRequestManager.deleteCache("launcher_prein_app");
                }
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(1);

            } else if ("launcher_prein_service".equals(cacheGroup)) {
                // おすすめサービスJSON
                try {
                    JSONObject obj = new JSONObject(new String(data));

                    // 優先順読み込み
                    HashMap<String, Integer> priorityMap = YJWidgetLauncherManager.parseServicePriorityData(obj);

                    // おすすめサービスリストの展開
                    LinkedList<YJWidgetLauncherData> dataList = YJWidgetLauncherManager.parseServiceRecommendData(obj);

                    // Service recommendations are stored as parsed, without the package manager
                    // pass used for app recommendations.
                    activity.mDataListMap.put(DataListType.SVC_RECOMMEND, dataList);

                    synchronized (activity.mServicePriorityMap) {
                        activity.mServicePriorityMap.putAll(priorityMap);
                    }
                } catch (Exception e) {
                    activity.mRequestManager.deleteCache("launcher_prein_service");
                }
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(2);

            }
        } else if (status == 1) {
            // エラーの場合もリロード用にダミーのデータを入れてあげる。
            if ("launcher_icon".equals(cacheGroup)) {
                // アイコンファイルとキャッシュを破棄して更新を指示
                activity.removeIconFile(url);
                // The map entry must go because a later successful download uses putIfAbsent,
                // which would otherwise keep the old bitmap.
                activity.mIconMap.remove(url);
                activity.mUIThreadHandler.obtainMessage(3, url).sendToTarget();

            } else if ("launcher_yahoo_rss_app".equals(cacheGroup)) {
                // A failed RSS download is handled like a parse failure: the cache is cleared and
                // an empty list is stored, so the view can still be drawn.
                activity.mRequestManager.deleteCache("launcher_yahoo_rss_app");
                LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                activity.mDataListMap.put(DataListType.APP_RSS_YAHOO, dataList);
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(1);
                
            } else if ("launcher_softbank_rss_app".equals(cacheGroup)) {
                activity.mRequestManager.deleteCache("launcher_softbank_rss_app");
                LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                activity.mDataListMap.put(DataListType.APP_RSS_SOFTBANK, dataList);
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(1);
                
            } else if ("launcher_yahoo_rss_service".equals(cacheGroup)) {
                activity.mRequestManager.deleteCache("launcher_yahoo_rss_service");
                LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                activity.mDataListMap.put(DataListType.SVC_RSS_YAHOO, dataList);
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(2);                
                
            } else if ("launcher_softbank_rss_service".equals(cacheGroup)) {
                activity.mRequestManager.deleteCache("launcher_softbank_rss_service");
                LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>();
                activity.mDataListMap.put(DataListType.SVC_RSS_SOFTBANK, dataList);
                // 再描画
                activity.mUIThreadHandler.sendEmptyMessage(2);
                
            } else if ("launcher_prein_app".equals(cacheGroup)) {
                // おすすめアプリJSON
                activity.mRequestManager.deleteCache("launcher_prein_app");
                
            } else if ("launcher_prein_service".equals(cacheGroup)) {
                // おすすめサービスJSON
                activity.mRequestManager.deleteCache("launcher_prein_service");
                
            }
        }
    }
    
    /**
     * ショートカット追加処理
     * @param data 対象のアプリデータ
     */
    private void addShortcut(YJWidgetLauncherData data) {
        // The icon must already be a BitmapDrawable, because its Bitmap is the shortcut icon. Any
        // other drawable, or none, is reported as failure with what 4.
        if (data.mIcon != null && data.mIcon instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) data.mIcon;
            try {
                Bitmap icon = drawable.getBitmap();
                
                // 起動Intent作成
                Intent launchIntent = activity.mPackageManager.getLaunchIntentForPackage(data.mPackageName);
                // A package without a launchable activity has no launch intent, so nothing is
                // broadcast and the failure is reported instead.
                if (launchIntent == null) {
                    // 失敗を通知
                    activity.mUIThreadHandler.sendEmptyMessage(4);
                    return;
                }
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                // ショートカットインストールのブロードキャスト発行
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.mName);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                // Launchers that handle this action build the shortcut from the intent, name and
                // bitmap extras. Nothing here confirms the shortcut was actually created.
                intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                activity.sendBroadcast(intent);
            } catch (ClassCastException e) {
                // Only a ClassCastException is caught here; it is turned into the what 4 failure
                // message.
                e.printStackTrace();
                // 失敗を通知
                activity.mUIThreadHandler.sendEmptyMessage(4);
            }
        } else {
            // 失敗を通知
            activity.mUIThreadHandler.sendEmptyMessage(4);
        }
    }

    /**
     * サービスショートカット追加処理
     * @param data 対象のサービスデータ
     */
    private void addServiceShortcut(YJWidgetLauncherData data) {
        // A service shortcut needs the bitmap for its icon URL to be in the map already, for
        // example from an earlier launcher_icon download. Otherwise failure is reported and
        // nothing is sent.
        if (!TextUtils.isEmpty(data.mIconUrl) && activity.mIconMap.containsKey(data.mIconUrl)) {
            try {
                // アイコンを修正
                Bitmap orgIcon = (Bitmap) activity.mIconMap.get(data.mIconUrl);
                // The shortcut icon is built by passing the stored bitmap, three drawable
                // resources and a true flag to makeModifiedIcon. An OutOfMemoryError anywhere in
                // this block is caught below and reported as failure.
                Bitmap icon = YJWidgetLauncherActivity.makeModifiedIcon(activity.getResources(),
                        orgIcon,
                        R.drawable.bg_icon,
                        R.drawable.bg_icon_border,
                        R.drawable.bg_app_service_badge,
                        true);

                // RD取得
                String rdLauncherUrl = activity.mRdManager.getRdLauncherUrl(data.mLink, "service");
                // RDクエリ飛ばす
                activity.mRdManager.doHttpRequest(rdLauncherUrl);

                // 起動Intent作成
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mLink));

                // ショートカットインストールのブロードキャスト発行
                Intent installIntent = new Intent();
                // The shortcut's intent opens the service link with ACTION_VIEW. Before it is
                // built, a request goes to the URL that mRdManager derives from that link.
                installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.mName);
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);

                activity.sendBroadcast(installIntent);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // 失敗を通知
                activity.mUIThreadHandler.sendEmptyMessage(4);
            }
        } else {
            // 失敗を通知
            activity.mUIThreadHandler.sendEmptyMessage(4);
        }
    }
    
    /**
     * インストール済アプリを更新する。Yahooアプリのみが対象となる。
     */
    private void loadInstalledApps() {
        // The installed list is built only once. Later what 4 messages keep the existing list and
        // do not reload the stored launch counts.
        if (!activity.mDataListMap.containsKey(DataListType.APP_INSTALLED)) {
            // キャッシュから起動回数読み込み
            YJWidgetLauncherManager.loadAppCount(activity, activity.mAppCountMap);
            // インストール済みApp Listのデータ作成
            LinkedList<YJWidgetLauncherData> dataList = new LinkedList<YJWidgetLauncherData>(); 

            // Flags 0 asks for every installed application without extra metadata. Each one is
            // filtered by package name prefix below.
            List<ApplicationInfo> appInfoList = activity.mPackageManager.getInstalledApplications(0);
            for (ApplicationInfo appInfo : appInfoList) {
                // Every jp.co.weltalin. package gets a count entry, even when it is not launchable or
                // is a yjwidget package. Only launchable packages outside yjwidget get list
                // entries.
                if (appInfo.packageName.startsWith("jp.co.weltalin.")) {
                    // Yahooアプリは起動カウントテーブルに0で登録する
                    activity.mAppCountMap.add(appInfo.packageName, 0);
                    if (!appInfo.packageName.startsWith("jp.co.weltalin.android.yjwidget")
                            && activity.mPackageManager.getLaunchIntentForPackage(appInfo.packageName) != null ) {
                        // yjwidgetアプリ以外 かつ 起動可能なアプリ
                        YJWidgetLauncherData data = YJWidgetLauncherData.createAppData(activity.mPackageManager, appInfo);
                        data.mFlags.add(YJWidgetLauncherData.Flag.YAHOO);
                        dataList.add(data);
                    }
                }
            }
            // An empty list is still stored, so the check above treats the load as done even when
            // no package matched.
            activity.mDataListMap.put(DataListType.APP_INSTALLED, dataList);
        }
    }
    
    /**
     * 市場インストールアプリを更新
     * @param list YJWidgetLauncherData リスト
     * @return 更新があった場合にtrue
     */
    private boolean updateMarketApps(List<YJWidgetLauncherData> list) {
        // The result becomes true whenever any market item's package is found installed, not only
        // when its state differs from before. With three market items of which one is installed,
        // every call returns true, so case 8 requests a redraw each time.
        boolean changed = false;
        // アプリ情報をパッケージマネージャから読み込み & インストール済みか
        for (YJWidgetLauncherData data : list) {
            // マーケットアプリかつ、パッケージ名あり
            if (data.mType == YJWidgetLauncherData.Type.APP_MARKET) {
                if (!TextUtils.isEmpty(data.mPackageName)) {
                    try {
                        // getApplicationInfo throws NameNotFoundException for a package that is
                        // not installed. Such items are left as parsed.
                        ApplicationInfo appInfo = activity.mPackageManager.getApplicationInfo(data.mPackageName, 0);
                        data.loadAppData(activity.mPackageManager, appInfo);

                        // 取得できたらカウントリスト初期化
                        activity.mAppCountMap.add(appInfo.packageName, 0);
                        changed = true;

                    } catch (PackageManager.NameNotFoundException e) {
                        // インストールされていない場合
                    }
                }
            }
        }
        return changed;
    }
}
