/*
 * Checks that the login web screen shows the info text from its intent, and that it ends with
 * RESULT_OK only when a page start hits the close URL while a login cookie is present. The same
 * close URL goes through onPageStartedEx twice, once before and once after a cookie is set. The
 * cookie store is therefore the only difference between the two outcomes.
 */
package jp.co.weltalin.android.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import jp.co.weltalin.android.common.BaseBrowserActivity;
import jp.co.weltalin.android.yjwidget_sbm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebResultActivityTest {

    @Test
    public void closePageEndsTheLoginWithOkOnlyOnceLoggedIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebResultActivity.class)
                .putExtra("APPID", "app").putExtra("INFO", "Log in to go on")
                .putExtra(BaseBrowserActivity.EXTRA_URL, "https://login.portal.example/config/login");
        // setup() runs create, start and resume, so the info view is laid out before the test
        // reads it.
        WebResultActivity activity = Robolectric.buildActivity(WebResultActivity.class, intent).setup().get();
        TextView info = (TextView) activity.findViewById(R.id.info_view);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Log in to go on", info.getText().toString());
        WebView view = new WebView(activity);
        String close = "http://www.portal.example/?android=close";

        // With no cookie, the close URL must leave the activity running with its result still at
        // the default RESULT_CANCELED.
        activity.onPageStartedEx(view, close, null);
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        CookieManager.getInstance().setCookie("portal.example", "Y=v=1");
        activity.onPageStartedEx(view, close, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent also carries the request code, 1059 here. It is read with a default of
        // 0, so a missing extra fails the check.
        assertEquals(1059, shadowOf(activity).getResultIntent().getIntExtra("extra_key_request_code", 0));
    }
}
