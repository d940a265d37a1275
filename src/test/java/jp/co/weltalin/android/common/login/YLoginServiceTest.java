package jp.co.weltalin.android.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.CookieManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.weltalin.android.webapi.WebApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(LegacyHttpTestRunner.class)
public class YLoginServiceTest {

    @Before
    public void startServer() throws Exception {
        WebApiServer.start();
    }

    @After
    public void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void boundClientFetchesACredentialAndHearsTheUpdate() throws Exception {
        CookieManager.getInstance().setCookie("portal.example", "Y=v=1&n=abc");
        Intent intent = new Intent().putExtra("packagename", RuntimeEnvironment.getApplication().getPackageName());
        IBinder binder = Robolectric.buildService(YLoginService.class, intent).create().get().onBind(intent);
        // The client side of the binder, as another app holds it.
        IRemoteService client = new YLoginServiceProxy(binder);
        final List<String> events = new CopyOnWriteArrayList<String>();
        client.registerCallback(new YLoginServiceCallbackStub() {
            public void onEvent(String subject, String topic, String response) {
                events.add(subject + " " + topic);
            }
        });
        assertTrue(client.isLoginAvailable());
        assertEquals(1, client.getCallbackCount());

        client.fetchCredential("app1", "test-agent");
        assertTrue(client.isCredentialPending("app1"));
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("app1 on-update-credential"), events);
        assertTrue(client.hasCredential("app1"));
        assertFalse(client.isCredentialPending("app1"));
        assertTrue(client.getCookie("app1").startsWith("Y=v=1&n=abc; T="));
    }
}
