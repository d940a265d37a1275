/*
 * Drives the login service through its binder as a client app would: it binds with a package name,
 * registers a callback, asks for a credential and waits for the callback while idling the main
 * looper. The cookies in CookieManager decide the outcome, so each test clears them first and sets
 * its own. The callback appends "subject topic" strings to a list that awaitEvent polls and the
 * assertions compare.
 */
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
    /**
     * A CopyOnWriteArrayList, because the callback may run on another thread while awaitEvent
     * reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws Exception {
        WebApiServer.start();
        // Clears every cookie so that one test's login cookie cannot make the next test's fetch
        // succeed.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void stopServer() {
        WebApiServer.stop();
    }

    @Test
    public void boundClientFetchesACredentialAndHearsTheUpdate() throws Exception {
        CookieManager.getInstance().setCookie("portal.example", "Y=v=1&n=abc");
        IRemoteService client = bind();
        assertTrue(client.isLoginAvailable());
        assertEquals(1, client.getCallbackCount());

        client.fetchCredential("app1", "test-agent");
        // The request is marked pending as soon as fetchCredential returns, before any answer has
        // arrived.
        assertTrue(client.isCredentialPending("app1"));
        awaitEvent();

        assertEquals(List.of("app1 on-update-credential"), events);
        assertTrue(client.hasCredential("app1"));
        assertFalse(client.isCredentialPending("app1"));
        // The credential cookie is the login cookie followed by a T cookie, joined with "; ".
        assertTrue(client.getCookie("app1").startsWith("Y=v=1&n=abc; T="));
    }

    @Test
    public void aRefusedCookieGivesNoCredential() throws Exception {
        // Only a T cookie and no Y cookie: the service answers with the invalidcookie topic, keeps
        // no credential, and getCookie gives an empty string.
        CookieManager.getInstance().setCookie("portal.example", "T=z");
        IRemoteService client = bind();

        client.fetchCredential("app1", "test-agent");
        awaitEvent();

        assertEquals(List.of("app1 on-update-credential-invalidcookie"), events);
        assertFalse(client.hasCredential("app1"));
        assertEquals("", client.getCookie("app1"));
    }

    /** Binds as another app does and registers a callback; the client side of the binder. */
    private IRemoteService bind() throws Exception {
        Intent intent = new Intent().putExtra("packagename", RuntimeEnvironment.getApplication().getPackageName());
        IBinder binder = Robolectric.buildService(YLoginService.class, intent).create().get().onBind(intent);
        IRemoteService client = new YLoginServiceProxy(binder);
        client.registerCallback(new YLoginServiceCallbackStub() {
            public void onEvent(String subject, String topic, String response) {
                events.add(subject + " " + topic);
            }
        });
        return client;
    }

    /**
     * Polls for up to ten seconds, idling the main looper between sleeps so that callbacks posted
     * there are delivered. On timeout it simply returns and leaves the following assertions to
     * fail.
     */
    private void awaitEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
