/*
 * On each broadcast while the companion app is not installed, counts receipts in preferences, and
 * on the third one posts a one-time notification suggesting installation and reports the event to
 * the RD counter URL. After that pass the notification flag is saved as true, so later broadcasts
 * return early without counting.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YJWidgetBatteryReceiver extends BroadcastReceiver {

    private static final int BATTERY_DISCONNECTED_LIMIT = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!YJWidgetYjappManager.isYjappInstalled(context)) {
            YJWidgetPreferenceManager pManager = new YJWidgetPreferenceManager(context);
            // canNotify is true only while the "already notified" preference is still false.
            boolean canNotify = !pManager.getPreferenceYjappNotification();
            if (!canNotify) {
                return;
            }
            int disconnectedCount = pManager.getPreferenceBatteryDisconnected();
            disconnectedCount++;
            // A stored count of 0, 1 or 2 becomes 1, 2 or 3, so the third receipt reaches the
            // limit of 3.
            if (disconnectedCount >= BATTERY_DISCONNECTED_LIMIT) {
                Intent anotherApp = new Intent(Intent.ACTION_VIEW);
                anotherApp.setData(Uri.parse("http://app-adforce.jp/ad/p/r?_site=7483&_article=39012&_link=1654006&_image=1654007"));

                String message = context.getString(R.string.notification_yjapp_installation);
                YJWidgetNotificationManager.notify(context, YJWidgetNotificationManager.REQUEST_LINKAGE_YJAPP, R.drawable.app_icon,
                        message, context.getString(R.string.app_name), message, anotherApp);
                YJWidgetRdManager rdManager = new YJWidgetRdManager(context);
                rdManager.doHttpRequest(rdManager.getRdCountUrl("suggest_yjapp_notification"));
                pManager.setPreferenceYjappNotification(true);
            }
            // The incremented count is saved even on the pass that sends the notification.
            pManager.setPreferenceBatteryDisconnected(disconnectedCount);
        }
    }
}
