/*
 * Robolectric tests of YConnectManager's login state and token refresh. Each test starts a bare
 * Activity and calls login or logout with a request code. It then hands the sign-in screen that
 * call launched to runSignIn, which drives it the way Android would. Login and logout both go
 * through that screen, so the state is checked only after runSignIn returns. The refresh test
 * records the listener's callbacks in the order they arrive.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.yconnect.sso.AppLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class YConnectManagerTest {

    @Test
    public void loginGivesAUserIdAndLogoutTakesItAway() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        YConnectManager manager = new YConnectManager(activity);
        assertFalse(manager.isLogin());

        manager.login(activity, 200);
        runSignIn(activity, 200);
        assertTrue(manager.isLogin());
        // A logged-in manager must report a non-empty id, while a logged-out one reports the empty
        // string rather than null.
        assertFalse(manager.getYID().isEmpty());

        manager.logout(activity, 301);
        // Logout also launches the sign-in activity for a result, under its own code 301, and that
        // activity has to run before the logged-out state is checked.
        runSignIn(activity, 301);
        assertFalse(manager.isLogin());
        assertEquals("", manager.getYID());
    }

    @Test
    public void refreshReportsRefreshedWhenLoggedInAndExpiredAfterTheTokensAreDeleted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> outcomes = new ArrayList<>();
        YConnectManager manager = new YConnectManager(activity, new YConnectListener() {
            public void onTokenExpired() { outcomes.add("expired"); }
            public void onTokenRefreshFailed(String message) { outcomes.add("failed"); }
            public void onTokenRefreshed() { outcomes.add("refreshed"); }
        });
        manager.login(activity, 200);
        runSignIn(activity, 200);
        // Tasks from the paused AsyncTask shadow now run on the calling thread, so each idle()
        // below is enough to deliver refreshToken's result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        manager.refreshToken();
        shadowOf(Looper.getMainLooper()).idle();
        manager.deleteTokens();
        manager.refreshToken();
        shadowOf(Looper.getMainLooper()).idle();

        // The refresh while logged in reports refreshed, the one after deleteTokens reports
        // expired, and neither reports failed.
        assertEquals(List.of("refreshed", "expired"), outcomes);
        assertFalse(manager.isLogin());
    }

    /** Runs the sign-in activity that the app started for a result, as Android would. */
    private static void runSignIn(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        AppLoginActivity signIn = Robolectric.buildActivity(AppLoginActivity.class, started.intent).create().get();
        // create() alone must have finished the activity with RESULT_OK, so no start or resume
        // step is driven.
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }
}
