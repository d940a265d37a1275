/*
 * Posts and clears status-bar notifications for the widget: login prompts, download completion and
 * server-supplied advance notices, all funneled through notify, which wraps a click Intent in an
 * activity PendingIntent under a fixed id. parsePreinNotification turns a JSON response into a
 * YJWidgetNotificationData, filtering entries by OS release with isSupportVersion and
 * isValidVersionName and by model with isSupportDevice. notifyPreinNotification then shows the
 * entry, opening a URL or an installed app checked with isAppliInstalled. All methods are static;
 * the only state written is the notice start time saved to preferences.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.ycommonwidget.yolp.JsonReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ステータスバーに通知を表示する.
 * 
 */
public class YJWidgetNotificationManager {
    /* 通知ID */
    public static final int REQUEST_LOGIN = 0;
    /**
     * These ids serve as both notification ids and PendingIntent request codes in notify, so
     * notifications sharing an id, such as the four login prompts under REQUEST_LOGIN, replace one
     * another.
     */
    public static final int REQUEST_DOWNLOAD = 2;
    public static final int REQUEST_PREIN_INFO = 3;
    public static final int REQUEST_LINKAGE_YJAPP = 4;
 
    /* Json解析時に使用する構造体 */
    // Head
    private static final String[] JSON_HEAD_BRANCH = {"Head"};
    // Notification
    private static final String[] JSON_NOTIFICATION_BRANCH = {"Notification"};

    /* 事前案内通知タイプ */
    public static final String NOTIFICATION_PREIN_TYPE_APP = "app";
    public static final String NOTIFICATION_PREIN_TYPE_WEB = "web";

    /**
     * Stored in mViewStatus by parsePreinNotification, which only ever returns entries marked
     * CURRENT or POSTPONE.
     */
    public static final int NOTIFICATION_EXPIRED = 0;       //表示期限切れ
    public static final int NOTIFICATION_CURRENT = 1;       //現在表示すべき
    public static final int NOTIFICATION_POSTPONE = 2;      //表示準備中

    /**
     * Icon.
     */
    public static final int ICON_NOTIFICATION = R.drawable.notification_yj_widget_logo;

    /**
     * 未ログイン時の通知
     * 
     * @param context
     *            コンテキスト
     * @param yid
     *            現在設定中のユーザID
     * @param deviceType
     *            ウィジェットタイプ
     */
    public static void notifyLogin(Context context, final String yid, final String deviceType) {
        // On the 1302 widget type this does nothing; other types get a notification opening the
        // setup guide's settings screen.
        if(YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType())) {
            // 1302では未ログイン通知は出ない
        } else {
        	Intent intent = new Intent(context, YJWidgetSetupGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_name", "setting");
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", deviceType);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 1);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_NOTIFICATION_CLICK", true);    // 通知タイトルから入った場合のフラグ

            // The {YID} placeholder in the resource is replaced by the given user id; the result
            // is both ticker and body, with the app name as title.
            final String header = context.getString(R.string.server_response_login_fail).replace("{YID}", yid);
            notify(context,
                   REQUEST_LOGIN,
                   ICON_NOTIFICATION,
                   header,
                   context.getString(R.string.app_name),
                   header,
                   intent);
        }
    }
    
    /**
     * ログアウト時の通知
     * 
     * @param context
     *            コンテキスト
     * @param deviceType
     *            ウィジェットタイプ
     */
    public static void notifyLogout(Context context, final String deviceType) {
        // Built like notifyLogin but with an extra settings action and no user id in the header;
        // sharing REQUEST_LOGIN, it replaces any login prompt still showing.
        if(YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType())) {
            // 1302では未ログイン通知は出ない
        } else {
        	Intent intent = new Intent(context, YJWidgetSetupGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_name", "setting");
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", deviceType);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 1);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 3);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_NOTIFICATION_CLICK", true);    // 通知タイトルから入った場合のフラグ

            final String header = context.getString(R.string.server_response_logout_fail);
            notify(context,
                   REQUEST_LOGIN,
                   ICON_NOTIFICATION,
                   header,
                   context.getString(R.string.app_name),
                   header,
                   intent);
        }
    }

    /**
     * 再ログイン要求の通知
     * 
     * @param context
     *            コンテキスト
     * @param deviceType
     *            ウィジェットタイプ
     */
    public static void notifyReLogin(Context context, final String deviceType) {
        // Same Intent as notifyLogout; only the header resource differs.
        if(YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType())) {
            // 1302では未ログイン通知は出ない
        } else {
        	Intent intent = new Intent(context, YJWidgetSetupGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_name", "setting");
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", deviceType);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 1);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 3);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_NOTIFICATION_CLICK", true);    // 通知タイトルから入った場合のフラグ

            final String header = context.getString(R.string.server_response_re_login_fail);
            notify(context,
                   REQUEST_LOGIN,
                   ICON_NOTIFICATION,
                   header,
                   context.getString(R.string.app_name),
                   header,
                   intent);
        }
    }

    /**
     * ログイン期限切れ時のログイン要求の通知
     * 
     * @param context
     *            コンテキスト
     * @param deviceType
     *            ウィジェットタイプ
     */
    public static void notifyLoginExpired(Context context, final String deviceType) {
        // Same Intent as notifyLogout; only the header resource differs.
        if(YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType())) {
            // 1302では未ログイン通知は出ない
        } else {
        	Intent intent = new Intent(context, YJWidgetSetupGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity_name", "setting");
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", deviceType);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 1);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 3);
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_NOTIFICATION_CLICK", true);    // 通知タイトルから入った場合のフラグ

            final String header = context.getString(R.string.server_response_relogin_fail);
            notify(context,
                   REQUEST_LOGIN,
                   ICON_NOTIFICATION,
                   header,
                   context.getString(R.string.app_name),
                   header,
                   intent);
        }
    }

    /**
     * 事前案内通知
     * 
     * @param context
     *            コンテキスト
     * @param data
     *            表示データ構造体
     */
    public static void notifyPreinNotification(Context context, final YJWidgetNotificationData data) {
        // A null data posts nothing and saves nothing.
        if(data != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // For app notices the check uses "5.0" as the excluded release, so a device on exactly
            // that release returns early with no notification and no saved start time; a Type
            // matching neither constant still posts, with ACTION_VIEW and no data.
            if(NOTIFICATION_PREIN_TYPE_APP.equals(data.mType)) {
                //App時の設定
                if(isSupportVersion(data.mSupportOs,"5.0") == true) {
                    //インストールされていなければURLを開く、されていればappを開く
                    if(isAppliInstalled(context, data.mAppliPackageName) == false) {
                        intent.setData(Uri.parse(data.mUrl));
                    } else {
                        intent.setClassName(data.mAppliPackageName, data.mAppliClassName);
                    }
                } else {
                    //サポート外の場合何もせずに終了
                    return;
                }
            } else if(NOTIFICATION_PREIN_TYPE_WEB.equals(data.mType)) {
                intent.setData(Uri.parse(data.mUrl));
            }
            //開始時間を保存
            YJWidgetPreferenceManager pref = new YJWidgetPreferenceManager(context);
            // Saved before posting, for every notice that reaches this point, web or app.
            pref.setPreferenceNotificationStartTime(data.mStartTime);
            
            final String header = data.mHeadMessage;
            notify(context,
                   REQUEST_PREIN_INFO,
                   ICON_NOTIFICATION,
                   header,
                   context.getString(R.string.app_name),
                   data.mDetailMessage,
                   intent);
        }
    }

    /**
     * ダウンロード完了通知の表示
     * 
     * @param context
     *            コンテキスト
     * @param file
     *            ダウンロードファイル
     * @param mimeType
     *            ファイルのMIMEタイプ
     */
    public static void notifyFinishDownload(Context context, final File file,
        final String mimeType) {
        // The file URI is paired with the MIME type so the viewer is chosen by type; one string
        // serves as ticker and body.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);

        final String body = context.getString(R.string.download_sucsess);
        notify(context,
               REQUEST_DOWNLOAD,
               ICON_NOTIFICATION,
               body,
               context.getString(R.string.app_name),
               body,
               intent);
    }

    /**
     * 通知を表示する
     * 
     * @param context
     *            コンテキスト
     * @param notificationId
     *            通知ID
     * @param iconId
     *            アイコンID
     * @param title
     *            タイトル
     * @param contentTitle
     *            コンテントタイトル
     * @param contentText
     *            コンテントテキスト
     * @param intent
     *            クリック時のIntent
     */
    public static void notify(Context context, final int notificationId, final int iconId,
        final String title, final String contentTitle, final String contentText, final Intent intent) {
        NotificationCompat.Builder builder;
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is also the request code, so each id has its own PendingIntent and
        // FLAG_UPDATE_CURRENT swaps in the new Intent's extras when that id is posted again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                                                                PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(context)
                .setTicker(title)
                .setSmallIcon(iconId)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent);
        notification = builder.build();
        // 通知済みと同じ場合は一旦削除する
        notificationManager.cancel(notificationId);

        // Assignment replaces any flags the builder set, leaving only auto-cancel, so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 通知を消去
     * 
     * @param context
     *            コンテキスト
     * @param notificationId
     *            通知ID
     */
    public static void cancel(Context context, final int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
    
    
    /**
     * 事前案内 Json解析
     * 
     * @param bytes
     *            レスポンスデータ
     * @return 表示対象の事前案内、無ければnull
     * */
    public static YJWidgetNotificationData parsePreinNotification(byte[] bytes) {
        String responseStr = "";
        try {
            responseStr = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        
        // A JSONException, such as a missing key in any entry, ends the whole scan and null is
        // returned even if a later entry would have matched.
        try {
            // JSONの読み込み
            JsonReader jsonReader = new JsonReader(responseStr);
            // Notificationの配列を取得
            JSONArray array = jsonReader.getArray(JSON_NOTIFICATION_BRANCH);
            
            //最新の現在時刻を取得
            long nowTime = System.currentTimeMillis();
            
            // The Z letter expects an offset such as +0900 after the seconds; an entry whose times
            // fail to parse is skipped with a stack trace and the loop goes on.
            SimpleDateFormat format_src = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            for (int i = 0; i < array.length(); i++) {
                // The head VersionCode is read again for each entry and is the same value for all
                // of them.
                YJWidgetNotificationData data = new YJWidgetNotificationData();
                
                // ヘッダのバージョンコード
                data.mVersionCode = jsonReader.getString(JSON_HEAD_BRANCH, "VersionCode");

                JSONObject jsonObj = array.getJSONObject(i);

                //Notificationの情報を取得
                data.mSupportOs = (String)jsonObj.get("SupportOs");
                
                // SupportOs is the target list and "5.0" the excluded release; failing entries are
                // skipped before their other fields are read.
                if( isSupportVersion(data.mSupportOs, "5.0") == false ) {
                    //サポート外機種なので取得しない
                    continue;                   
                }
                
                data.mSupportDevice = (String)jsonObj.get("SupportDevice");
                if( isSupportDevice(data.mSupportDevice) == false ) {
                    //サポート外機種なので取得しない
                    continue;
                }

                data.mHeadMessage = (String)jsonObj.get("HeadMessage");
                data.mDetailMessage = (String)jsonObj.get("DetailMessage");
                data.mType = (String)jsonObj.get("Type");
                
                JSONObject jsonLink = (JSONObject)jsonObj.get("Link");
                data.mUrl = (String)jsonLink.get("Url");

                // Package, class and version are read only for app notices; web notices leave them
                // null.
                if(NOTIFICATION_PREIN_TYPE_APP.equals(data.mType)) {
                    data.mAppliPackageName = (String)jsonLink.get("PackageName");
                    data.mAppliClassName = (String)jsonLink.get("ClassName");                  
                    data.mAppliVersionCode = (String)jsonLink.get("VersionCode");
                }
                
                //時間情報を扱いやすい形にする
                String temp_start = (String)jsonObj.get("StartTime");
                String temp_end = (String)jsonObj.get("EndTime");
                
                try {
                    Date start = format_src.parse(temp_start);
                    Date end = format_src.parse(temp_end);
                    data.mStartTime = start.getTime();
                    data.mEndTime = end.getTime();
                    
                    //開始時間が終了時間より遅いデータは無視する。
                    if(data.mEndTime < data.mStartTime) {
                        continue;
                    }
                    
                    // Entries are checked in array order; an expired one is marked and passed
                    // over, and the first current or upcoming one is returned. With now 1000:
                    // start 500 and end 2000 gives CURRENT, start 1500 and end 2000 gives
                    // POSTPONE, end 800 gives EXPIRED and the loop continues.
                    if(data.mEndTime < nowTime) {
                        data.mViewStatus = NOTIFICATION_EXPIRED;
                    } else if((data.mStartTime < nowTime) && (data.mEndTime > nowTime)) {
                        //現在表示すべき通知
                        data.mViewStatus = NOTIFICATION_CURRENT;
                        return data;
                    } else if(data.mStartTime > nowTime) {
                        //表示準備中の通知
                        data.mViewStatus = NOTIFICATION_POSTPONE;
                        return data;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        
        // Reached when no entry is current or upcoming, when the array is empty, or after a JSON
        // error.
        return null;
    }
    
    
    /**
     * デバイスが対応しているかチェック
     * 
     * @return true=対応
     */
    public static boolean isSupportDevice(String supportDevice) {
        boolean bRet = false;

        // Names are not trimmed, so each must equal Build.MODEL exactly: in "A, B" the second name
        // carries a leading space and won't match a model named B.
        String[] arr_device = supportDevice.split(",");

        //,で区切られた端末名に自端末が含まれるか判定
        for(String str_device : arr_device) {
            if(Build.MODEL.equals(str_device)) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * パッケージ名からインストールされているか判定
     * @param context
     * @param packageName
     * @return true=インストールされている
     */
    public static boolean isAppliInstalled(Context context, String packageName) {
        boolean bRet = false;

        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException from any of the three lookups, including the one for this
            // app's own package, leaves the result false.
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            pm.getPackageInfo(app.packageName, PackageManager.GET_META_DATA);
            // アプリ自身のパッケージ情報
            pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            bRet = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return bRet;
    }

    /**
     * バージョン名が有効な形式か判定
     * 
     * @param version
     *            ドット切りされたバージョン
     * @return true=有効
     */
    public static boolean isValidVersionName(String version) {
        // 左からx.x.x...と*のみ
        Pattern p = Pattern.compile("^(([0-9]{1,4}|\\*)\\.){0,3}([0-9]{1,4}|\\*)$");
        // One to four dot-separated parts, each one to four digits or a lone *: "4.4.2" and "4.*"
        // pass, five parts or "4.a" fail, and null returns false before matching.
        return null != version && p.matcher(version).matches();
    }

    //事前案内のOSバージョンからサポートしているかを判定
    public static boolean isSupportVersion(String version, String exceptVersion) {
        //除外バージョン設定
        if(exceptVersion != null) {
            // 除外バージョン判定
            String[] arr_except = exceptVersion.split(",");

            // Exclusions are checked first and win: a release matching any valid excluded entry
            // gives false whatever the target list says; invalid entries are ignored.
            for(String str_exceptios : arr_except) {
                if(!isValidVersionName(str_exceptios.trim())) {
                } else if(str_exceptios.contains("*")) {
                    // ワイルドカードを含むパターンの場合
                    String str_pattern = str_exceptios.trim().replaceAll("\\.", "\\\\.");
                    // Dots are escaped and * becomes .*, so "4.*" turns into a regex matching
                    // release "4.4.2"; String.matches needs the whole release to match.
                    str_pattern = str_pattern.replaceAll("\\*", ".*");
                    if(Build.VERSION.RELEASE.matches(str_pattern) == true) {
                        return false;
                    }
                } else {
                    // Without a wildcard the release must be equal: "4.4" does not match release
                    // "4.4.2".
                    if(Build.VERSION.RELEASE.equals(str_exceptios.trim()) == true) {
                        return false;
                    }
                }
            }
        }

        //対象とするバージョン
        if(version != null) {
            // A null target list accepts any release not excluded; an empty or all-invalid list
            // matches nothing and ends in false.
            String[] arr_version = version.split(",");

            for(String str_ios : arr_version) {
                if(!isValidVersionName(str_ios.trim())) {
                    continue;
                } else if(str_ios.contains("*")) {
                    // ワイルドカードを含むパターンの場合
                    String str_pattern = str_ios.trim().replaceAll("\\.", "\\\\.");
                    str_pattern = str_pattern.replaceAll("\\*", ".*");
                    if(Build.VERSION.RELEASE.matches(str_pattern) == true) {
                        return true;
                    }
                } else {
                    if(Build.VERSION.RELEASE.equals(str_ios.trim()) == true) {
                        return true;
                    }
                }
            }
        } else {
            //ここまで来てて、対象が空の場合。除外設定だけしてあって対象が無い状態なので、ほぼOK
            return true;
        }
        return false;
    }

}
