/*
 * Static helpers shared by the widget: a SIM operator check, a network check handed to
 * YJWidgetRequestManager, an on/off switch for the notification-bar search box kept in the default
 * shared preferences, and the help URL's resource id.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetRequestManager;

/**
 * ウィジェット共通のユーティリティ
 */
public class YJWidgetUtils {

    /** SB版の対象の通信事業者のSIMのMCC+MNC */
    private static final String SIM_OPERATOR_SB = "44020";

    /** 通知バーの検索窓を使うかの設定キー */
    private static final String USE_NOTIFICATION_WIDGET = "yjwidget_use_notification_widget";

    /**
     * SB版の対象の通信事業者のSIMが入った端末か
     */
    public static boolean isSb(Context context) {
        // getSystemService may return null, and then the check is false. Comparing from the
        // constant means a null operator string also gives false, not an exception.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && SIM_OPERATOR_SB.equals(manager.getSimOperator());
    }

    /**
     * 通信できるか
     */
    public static boolean canUseNetwork(Context context) {
        return YJWidgetRequestManager.isNetWorkAvail(context);
    }

    /**
     * 通知バーの検索窓を使うか(初期値は使わない)
     */
    public static boolean useNotificationWidget(Context context) {
        // Reads the key that setUseNotificationWidget writes; false until it has been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(USE_NOTIFICATION_WIDGET, false);
    }

    public static void setUseNotificationWidget(Context context, boolean use) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(USE_NOTIFICATION_WIDGET, use);
        // commit writes to storage synchronously on the calling thread, unlike apply, so a read
        // right after sees the new value.
        editor.commit();
    }

    /**
     * ヘルプページのURLの文字列リソースID
     */
    public static int getHelpUrlResource() {
        return R.string.yjw_help_url;
    }
}
