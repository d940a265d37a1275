package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;

import java.util.Map;
import java.util.Properties;

import jp.co.weltalin.adcookie.AppBCookieManager;

/**
 * Stand-in for the wrapper of the ad and beacon SDK. It sends no beacon; getBCookie gives the ad
 * cookie the app already keeps, once start has been called.
 */
public class YJWidgetAdSdkHelper {
    private static Context sContext;

    public static void start(Context context, Properties config) {
        sContext = context.getApplicationContext();
    }

    public static String getBCookie() {
        return sContext == null ? null : AppBCookieManager.getInstance().getCookie(sContext);
    }

    public static void send(Context context, String adId) {
    }

    public static void setBatchParam(String key, String value) {
    }

    public static void unsetBatchParam(String key) {
    }

    public static void doEventBeacon(String name, Map<?, ?> params) {
    }

    public static void doStartBeacon(Context context, String appId) {
    }

    public static void doViewBeacon(String sec, String slk, String pos) {
    }
}
