/*
 * Forwards the download service's own "intent_action_task_check" broadcast to that service so it
 * can drain its download queue; any other action is ignored.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {

    final YJWidgetBrowserDownloadService service;

    public DownloadReceiver(YJWidgetBrowserDownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing against the literal first means an intent with no action simply falls through.
        if ("intent_action_task_check".equals(action)) {
            service.checkTask();
        }
    }

}
