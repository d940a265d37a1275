/*
 * Sends four power-disconnect broadcasts and checks that the receiver posts its install notice
 * only on the third: none after the first two, the notice with id 4 after the third, and nothing
 * again after the fourth.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetBatteryReceiverTest {

    @Test
    public void thirdPowerDisconnectPostsTheNoticeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int disconnect = 1; disconnect <= 4; disconnect++) {
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
            // Idling the main looper delivers the broadcast before the notification count is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (disconnect < 3) {
                assertEquals(0, shadowOf(notificationManager).size());
            } else if (disconnect == 3) {
                // The notice carries the install message, and its content intent opens a page
                // whose URL is checked by prefix.
                Notification notice = shadowOf(notificationManager).getNotification(4);
                assertEquals(app.getString(R.string.notification_yjapp_installation),
                        shadowOf(notice).getContentText().toString());
                assertTrue(shadowOf(notice.contentIntent).getSavedIntent().getDataString().startsWith("http://app-adforce.jp/"));
                // Cancelling it here means the final size check catches any notice posted by the
                // fourth disconnect.
                notificationManager.cancel(4);
            }
        }
        assertEquals(0, shadowOf(notificationManager).size());
    }
}
