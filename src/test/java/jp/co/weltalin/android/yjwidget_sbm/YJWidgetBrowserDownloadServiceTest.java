/*
 * Exercises YJWidgetBrowserDownloadService as reached from the browser. The browser's download
 * listener starts the service with an intent, and the test runs that intent on a built service and
 * broadcasts the intent_action_task_check tick. It then waits with waitFor, idling the main
 * looper, until a notification, toast or saved file shows the outcome. WebApiServer is started and
 * stopped around every test, because one test stops it midway to make a download fail.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import jp.co.weltalin.android.common.BaseBrowserActivity;
import jp.co.weltalin.android.webapi.WebApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetBrowserDownloadServiceTest {

    @Before
    public void startServer() throws Exception {
        WebApiServer.start();
    }

    @After
    public void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void aDownloadFromTheBrowserIsSavedAndNotified() throws Exception {
        // External storage is reported as mounted so the browser accepts the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        YJWidgetBrowserActivity browser = openBrowser();
        // A URL ending in photo with MIME type image/png is saved under download/ as photo.png.
        shadowOf(browser.mWebView).getDownloadListener().onDownloadStart("http://i.images.example/icon/photo",
                "agent", "", "image/png", 0);
        Intent start = shadowOf(browser).getNextStartedService();
        assertEquals(YJWidgetBrowserDownloadService.class.getName(), start.getComponent().getClassName());

        // The service is created and given the start intent as start id 1; the work then proceeds
        // on the tick broadcast.
        Robolectric.buildService(YJWidgetBrowserDownloadService.class, start).create().startCommand(0, 1);
        // The service's alarm tick.
        app.sendBroadcast(new Intent("intent_action_task_check"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        // Exactly one notification is posted, and the file under external storage is non-empty.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        File saved = new File(Environment.getExternalStorageDirectory(), "download/photo.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aFailedDownloadOfASiteRootLeavesLaterDownloadsWorking() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        YJWidgetBrowserActivity browser = openBrowser();
        // Stopping the server before the download makes the fetch fail.
        WebApiServer.stop();
        shadowOf(browser.mWebView).getDownloadListener().onDownloadStart("http://i.images.example/",
                "agent", "", "image/png", 0);
        Intent root = shadowOf(browser).getNextStartedService();
        // With no last path segment, the name falls back to file plus the extension for the MIME
        // type: file.png.
        assertEquals("file.png", root.getStringExtra(YJWidgetBrowserDownloadService.EXTRA_DOWNLOAD_FILE_NAME));
        ServiceController<YJWidgetBrowserDownloadService> service =
                Robolectric.buildService(YJWidgetBrowserDownloadService.class, root).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("intent_action_task_check"));
        String failed = app.getString(R.string.download_failed);
        // The failure is reported as the download_failed toast.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        WebApiServer.start();
        shadowOf(browser.mWebView).getDownloadListener().onDownloadStart("http://i.images.example/icon/photo",
                "agent", "", "image/png", 0);
        // The second download goes to the same service instance as start id 2, so the earlier
        // failure must not stop that instance from taking new work.
        service.withIntent(shadowOf(browser).getNextStartedService()).startCommand(0, 2);
        app.sendBroadcast(new Intent("intent_action_task_check"));
        File saved = new File(Environment.getExternalStorageDirectory(), "download/photo.png");
        waitFor(saved::exists);
    }

    @Test
    public void withoutStorageTheBrowserStartsNoDownload() {
        // With storage removed, the browser starts no service at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        YJWidgetBrowserActivity browser = openBrowser();
        shadowOf(browser.mWebView).getDownloadListener().onDownloadStart("http://i.images.example/icon/photo",
                "agent", "", "image/png", 0);
        assertNull(shadowOf(browser).getNextStartedService());
    }

    /** Runs the main looper until done holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms so background threads can progress, then idles the main looper
        // to run what they posted. The closing assertion fails the test if the deadline passed
        // first.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static YJWidgetBrowserActivity openBrowser() {
        // Every test browses the same host it later downloads from.
        return Robolectric.buildActivity(YJWidgetBrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YJWidgetBrowserActivity.class).putExtra(BaseBrowserActivity.EXTRA_URL, "http://i.images.example/")).setup().get();
    }
}
