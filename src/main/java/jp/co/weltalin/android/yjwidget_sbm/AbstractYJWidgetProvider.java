/*
 * Base for home-screen widget providers that tie widget lifecycle broadcasts to a background
 * service and to logging requests. Subclasses supply the widget type and the service class.
 * onUpdate starts that service and onDisabled sends it a stop action. Enable and disable each
 * build a URL through YJWidgetRdManager that carries a distribution code from getCode. A
 * preference flag limits the enable log to the first successful send. The static mFr caches a
 * fallback code shared by every provider in the process, and the static getWidgetCount totals
 * placed widgets across the package's widget receivers.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import jp.co.weltalin.android.common.versioncheck.YVersionCheckService;
import jp.co.weltalin.android.yjwidget_sbm.common.YAffiliateAppliManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * ウィジェット公開用抽象クラス.
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractYJWidgetProvider extends AppWidgetProvider {
    /** rd送信用パラメータ. */
    private static String mFr = null;
    
    /**
     * ウィジェット配置時の処理.
     * 
     * @param context
     *            コンテキスト
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        YJWidgetPreferenceManager pm = new YJWidgetPreferenceManager(context);
        String sendAffiliateCode = pm.getPreferenceSendAffiliateCode();
        // The flag is stored as a string. A missing value, or anything parseBoolean does not read
        // as true (it ignores case, so "TRUE" passes and "yes" does not), means the enable log has
        // not been sent yet.
        if(sendAffiliateCode == null || !Boolean.parseBoolean(sendAffiliateCode)){
            String fr = getCode(context, pm);
            sendEnableLog(context, fr);
            
            // The flag is set only after sendEnableLog returns, so an exception there leaves it
            // unset and the next onEnabled tries again.
            pm.setPreferenceSendAffiliateCode(String.valueOf(true));
        }
    }

    /**
     * ウィジェットアップデート時の処理.
     * 
     * @param context
     *            コンテキスト
     * @param appWidgetManager
     *            AppWidgetManager
     * @param appWidgetIds
     *            WidgetIds
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The service is started on every update, so it is running or receives another start
        // whenever the system refreshes widgets. The intent has no action, which a service built
        // on AbstractYJWidgetService1302 treats as a plain redraw once initialized.
        Intent intent = new Intent(context, getWidgetServiceClass());
        context.startService(intent);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        if (appWidgetIds!= null && appWidgetIds.length > 0) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            boolean check = pm.isScreenOn();
            if (check) {
            } 
        }
    }

    /**
     * ウィジェット削除時の処理.
     * 
     * @param context
     *            コンテキスト
     */
    @Override
    public void onDisabled(Context context) {
        Intent intent = new Intent(context, getWidgetServiceClass());
        // The stop request goes through startService and not stopService, so the service itself
        // receives the action and runs its own stop handling.
        intent.setAction("jp.co.weltalin.android.yjwidget.ACTION_STOP_SERVICE");
        context.startService(intent);
        
        YJWidgetPreferenceManager pm = new YJWidgetPreferenceManager(context);
        String fr = getCode(context, pm);
        long inDateSec = pm.getPreferenceFirstTapTime();
        // The disable log carries the same code source as the enable log, plus the first-tap time
        // kept in preferences.
        sendDisableLog(context, fr, inDateSec);

        // The version check service is stopped only when YJWidgetBaseActivity counts no widgets of
        // the app left on the home screen.
        if (YJWidgetBaseActivity.getWidgetCount(context) == 0) {
            Intent versionCheckIntent = YVersionCheckService.createIntent(context, null);
            context.stopService(versionCheckIntent);
        }
        super.onDisabled(context);
    }

    /**
     * ウィジェット削除時の処理.
     * 
     * @param context
     *            コンテキスト
     * @param appWidgetIds
     *            WidgetIds
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, getClass());
        int[] ids = manager.getAppWidgetIds(cn);
        if (ids.length == 0) {
        }
        super.onDeleted(context, appWidgetIds);
    }
    
    /**
     * ブロードキャスト受信時の処理.
     * 
     * @param context
     *            コンテキスト
     * @param intent
     *            Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        
        String action = intent.getAction();
    }   
    
    /**
     * RDを送信する.
     * @param context コンテキスト
     * @param fr fr
     */
    protected void sendEnableLog(Context context, String fr) {
        YJWidgetRdManager rdMgr = new YJWidgetRdManager(context);
        // The URL combines the distribution code with the subclass's widget type, and the same
        // manager instance issues the request.
        String url = rdMgr.getRdEnableCountUrl(fr, getWidgetType());
        rdMgr.doHttpRequest(url);
    }
    
    /**
     * RDを送信する.
     * @param context コンテキスト
     * @param fr fr
     * @param inDateSec 初回タップ時刻
     */
    protected void sendDisableLog(Context context, String fr, long inDateSec) {
        YJWidgetRdManager rdMgr = new YJWidgetRdManager(context);
        String url = rdMgr.getRdDisableCountUrl(fr, getWidgetType(), inDateSec);
        rdMgr.doHttpRequest(url);
    }
    
    /**
     * 登録されたウィジェットタイプの取得
     * 
     * @return ウィジェットタイプ
     */
    protected abstract String getWidgetType();
    
    /**
     * ウィジェットサービスクラスを取得
     * 
     * @return サービスクラス
     */
    protected abstract Class getWidgetServiceClass();

    @SuppressWarnings("deprecation")
    private String getCode(Context context, YJWidgetPreferenceManager pm) {
        // Sources are tried in order. First comes createDistCode. If that is empty, an affiliate
        // code is read from a fixed resource ID, then suffixed with "_" and the first-install year
        // and month as six digits, and saved to preferences. If still empty, the device-config
        // value cached in mFr is used.
        String fr = YAffiliateAppliManager.createDistCode(context);
        if(TextUtils.isEmpty(fr)){
            try {
                fr = YAffiliateAppliManager.getAffiliateAppliCode(context, 2131099656);
            } catch (Exception e) {}
            
            if(!TextUtils.isEmpty(fr)){
                fr += "_" + YAffiliateAppliManager.getFirstInstallDate(context, "yyyyMM");
                pm.setPreferenceAffiliateCode(fr);
            }
        }
        
        // mFr is filled lazily and re-read only while empty, so one non-empty device-config value
        // lasts for the process. If that value is itself empty, the returned code is empty too.
        if(TextUtils.isEmpty(mFr)){
            mFr = YJWidgetDeviceConfig.getFr();
        }
        if(TextUtils.isEmpty(fr)) {
            fr = mFr;
        }
        return fr;
    }
    
    /**
     * ウィジェット数取得
     * 
     * @param context コンテキスト
     * @param widgetType 対象プロバイダのクラス名（空なら全て）
     * @return ウィジェット数
     */
    public static int getWidgetCount(Context context, String widgetType) {
        // Walks every receiver declared in this package and keeps those carrying the app-widget
        // provider meta-data, adding the IDs placed for each. An empty widgetType counts all
        // providers; otherwise only the class whose full name matches is counted. For example, two
        // placements of one provider and one of another give 3 for an empty type.
        int cnt = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS
                    | PackageManager.GET_META_DATA);
            
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            for (ActivityInfo ai : pi.receivers) {
                if (ai.metaData != null && ai.metaData.get("android.appwidget.provider") != null) {
                    ComponentName cn = new ComponentName(context, ai.name);
                    
                    if(TextUtils.isEmpty(widgetType) || cn.getClassName().equals(widgetType)) {
                        cnt += manager.getAppWidgetIds(cn).length;
                    }
                }
            }
        } catch (Exception e) {}
        return cnt;
    }
}
