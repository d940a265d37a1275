/*
 * Configures the voice-assist module on YJWidgetModuleYAppBase and sets its tap action by whether
 * the assistant app is installed. If it is installed, the tap starts the widget's own service
 * class with extras that name the package and ask for automatic microphone start. Otherwise the
 * tap opens the download intent from YJWidgetVAssistManager. The title and icon are fixed, and
 * getUrl builds the app store page URL from getPackageName.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetVAssistManager;

/**
 * v-assist.
 */
public class YJWidgetModuleVassist extends YJWidgetModuleYAppBase {

    protected static final int MODULE_IMAGE = 2130838154;

    /**
     * Because this field is static, the first instance loads the title from resources, and every
     * later instance reuses it.
     */
    private static String MODULE_NAME = null;

    public YJWidgetModuleVassist(Context context, Class<?> cls) {
        super(context, cls);
        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(2131165357);
        }
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public int getModuleImageResource() {
        return MODULE_IMAGE;
    }

    @Override
    protected PendingIntent makePendingIntent() {
        // Adding the slot index keeps this module's PendingIntent separate from the other slots.
        int requestCode = mBaseRequestCode + mIndex;

        PendingIntent intentPending;
        Context context = mContext.getApplicationContext();
        // The installed check chooses between a service PendingIntent handled by mServiceClass and
        // an activity PendingIntent. Both use the same request code.
        if (isInstalled(context, "jp.co.weltalin.android.vassist")) {
            // ここはサービスを起動する
            Intent intent = new Intent(context, mServiceClass);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("packageName", "jp.co.weltalin.android.vassist");
            intent.putExtra("jp.co.weltalin.android.vassist.extra.MIC_AUTO", true);
            intent.putExtra("activity_name", "external");
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "v-assist");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentPending = PendingIntent.getService(context,
                    requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = YJWidgetVAssistManager.getVoiceAssistDownloadIntent(context);
            intent.putExtra("activity_name", "vassist");
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", "v-assist");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With flags 0, unlike FLAG_UPDATE_CURRENT in the service branch, an existing matching
            // PendingIntent keeps its earlier extras.
            intentPending = PendingIntent.getActivity(context, requestCode, intent, 0);
        }

        return intentPending;
    }

    @Override
    protected String getUrl() {
        // The store URL adds the package name from getPackageName to a fixed URL that requests the
        // Japanese-language page.
        return "https://play.google.com/store/apps/details?hl=ja&id=" + getPackageName();
    }

    @Override
    protected String getPackageName() {
        return "jp.co.weltalin.android.vassist";
    }
}
