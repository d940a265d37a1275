/*
 * Opens each download-offer screen, presses its download button, and checks that the screen
 * finishes after starting an activity whose data is the app's market URL; the VAssist offer adds a
 * referrer parameter.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetSuggestDownloadActivityTest {

    /**
     * Returns the data of the first activity the click started. If the click starts nothing,
     * getNextStartedActivity returns null and the last line throws.
     */
    private static String marketPageOpenedBy(Class<? extends Activity> offer, int button) {
        Activity activity = Robolectric.buildActivity(offer).setup().get();
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void downloadButtonsOpenTheMarketPageAndClose() {
        assertEquals("market://details?id=jp.co.weltalin.android.ybrowser",
                marketPageOpenedBy(YJWidgetSuggestDownloadYBrowserActivity.class, R.id.ybrowser_suggest_download_btn));
        assertEquals("market://details?id=jp.co.weltalin.android.vassist&referrer=yjwidget",
                marketPageOpenedBy(YJWidgetSuggestDownloadVAssistActivity.class, R.id.vassist_suggest_download_btn));
    }
}
