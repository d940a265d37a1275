/*
 * Runs the sign-in flows of the settings screen, the logout dialog and the silent re-login screen.
 * Each time, the app's sign-in request is answered by building AppLoginActivity from the started
 * intent and returning its result code. The first test logs in from settings, checks the shown
 * user id and the login broadcast, then logs out through LogoutDialogActivity, whose result is
 * handed back to settings by hand. The second feeds the web view a redirect and waits for
 * LoginUpdateActivity to finish logged in.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetSettingsActivity;
import jp.co.weltalin.yconnect.sso.AppLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void loginFromSettingsShowsTheUserAndTheAccountDialogLogsOut() {
        YJWidgetSettingsActivity settings = Robolectric.setupActivity(YJWidgetSettingsActivity.class);
        // While logged out, the button starts the sign-in for result with request code 200.
        settings.findViewById(R.id.yjweather_settings_login_button).performClick();
        signIn(settings, 200);

        TextView account = (TextView) settings.findViewById(R.id.yjweather_settings_login_account_text);
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(new YConnectManager(settings).getYID(), account.getText().toString());
        // Broadcasts are collected over the whole test, so this shows only that a login broadcast
        // was sent at some point.
        assertTrue(broadcasts().contains(YConnectManager.ACTION_YCONNECT_LOGIN));

        // Now that the user is logged in, the same button opens the logout dialog for result
        // instead.
        settings.findViewById(R.id.yjweather_settings_login_button).performClick();
        ShadowActivity.IntentForResult dialogStart = shadowOf(settings).getNextStartedActivityForResult();
        LogoutDialogActivity dialog = Robolectric.buildActivity(LogoutDialogActivity.class, dialogStart.intent).setup().get();
        assertEquals(account.getText().toString(),
                ((TextView) dialog.findViewById(R.id.activity_dialog_text_yid)).getText().toString());
        dialog.findViewById(R.id.activity_dialog_button_logout).performClick();
        // The dialog's logout runs its own sign-in request with REQUEST_LOGOUT, and the dialog
        // finishes once that result arrives.
        signIn(dialog, LogoutDialogActivity.REQUEST_LOGOUT);
        assertTrue(dialog.isFinishing());
        // Settings only learns of the logout once the dialog's result code is delivered to it
        // here; the logged-out checks below depend on that.
        shadowOf(settings).receiveResult(dialogStart.intent, shadowOf(dialog).getResultCode(), null);

        assertFalse(new YConnectManager(settings).isLogin());
        assertEquals(View.GONE, account.getVisibility());
        assertTrue(broadcasts().contains(YConnectManager.ACTION_YCONNECT_LOGOUT));
    }

    @Test
    public void silentReLoginEndsLoggedIn() throws Exception {
        LoginUpdateActivity update = Robolectric.setupActivity(LoginUpdateActivity.class);
        WebView webView = (WebView) update.findViewById(R.id.activity_weblogin_webview);
        // prompt=none in the loaded URL marks the login as one with no user interaction.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("prompt=none"));

        // Handing the client a redirect carrying an access token fragment leads the screen to
        // start the sign-in request that is checked next.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yj-51oyb://applogin#access_token=a");
        signIn(update, 200);
        // Finishing may come after the result is handled, so it is polled for up to 5 seconds of
        // real time.
        long end = System.currentTimeMillis() + 5000;
        while (!update.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertTrue(update.isFinishing());
        assertTrue(new YConnectManager(update).isLogin());
        assertTrue(broadcasts().contains(YConnectManager.ACTION_YCONNECT_LOGIN));
    }

    /** Runs the sign-in stand-in the app started for a result and hands its result back. */
    private static void signIn(Activity activity, int requestCode) {
        // Takes the next activity started for result and checks its request code, so a missing or
        // different request fails here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Only create() is run, and whatever result code the sign-in screen has set by then is
        // handed back.
        AppLoginActivity signIn = Robolectric.buildActivity(AppLoginActivity.class, started.intent).create().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), null);
        // Idling the main looper runs any work the caller posted while it handled the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the actions of all broadcasts the application has sent during this test, in order.
     */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
