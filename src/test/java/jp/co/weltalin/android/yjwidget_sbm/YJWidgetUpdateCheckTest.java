package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

import jp.co.weltalin.android.common.versioncheck.YVersionCheckService;
import jp.co.weltalin.android.webapi.WebApiServer;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;

/** The update check that a widget's service starts on a carrier handset; the stand-in serves the file. */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS reaches the stand-in's HTTPS; Conscrypt's fails on its certificate's curves.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YJWidgetUpdateCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The device config is made once a process: made again for the handset this test sets. */
    private static void forgetDeviceConfig() throws Exception {
        for (Field field : new Field[] {YJWidgetDeviceManager.class.getDeclaredField("deviceData"),
                YJWidgetDeviceConfig.class.getDeclaredField("INSTANCE")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stop() throws Exception {
        WebApiServer.stop();
        forgetDeviceConfig();
    }

    /** Runs the check the intent asks for with the installed version code, until it ends. */
    private void check(Intent intent, int installed) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = installed;
        Service service = Robolectric.buildService(YVersionCheckService.class, intent).create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aNewerServedVersionIsToldAndItsNoticeOpensTheMarketPage() throws Exception {
        // A carrier handset that the device config names, with the carrier's SIM.
        ShadowBuild.setDevice("SG404SH");
        ShadowBuild.setModel("404SH");
        ShadowBuild.setManufacturer("SHARP");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("44020");
        forgetDeviceConfig();

        Robolectric.buildService(YJWidget4x1Service.class).create().destroy();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(YVersionCheckService.class.getName(), start.getComponent().getClassName());

        // The update file can't be reached: nothing is told.
        check(start, 1);
        assertEquals(0, shadowOf(notifications).size());

        WebApiServer.start();
        // The stand-in serves version 2: the installed version 2 is told nothing, version 1 is told.
        check(start, 2);
        assertEquals(0, shadowOf(notifications).size());
        check(start, 1);
        assertEquals(1, shadowOf(notifications).size());

        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        notice.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), opened.getDataString());
    }
}
