/*
 * Drives YJWidgetBrowserActivity through Robolectric's WebView shadow. Each test builds the
 * activity with a URL in BaseBrowserActivity.EXTRA_URL, then either calls the WebViewClient and
 * WebChromeClient the activity installed or clicks its toolbar and prompt views. It then checks
 * the intents started or the values handed back. No real pages load: load callbacks and history
 * entries are pushed into the shadow by hand.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.common.BaseBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class YJWidgetBrowserActivityTest {

    @Test
    public void browserLoadsTheUrlNavigatesSharesAndLeavesForOtherSchemes() {
        String url = "https://www.example.org/page";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YJWidgetBrowserActivity.class)
                .putExtra(BaseBrowserActivity.EXTRA_URL, url);
        // setup runs create, start and resume; by then the activity has loaded the URL from the
        // extra.
        YJWidgetBrowserActivity activity = Robolectric.buildActivity(YJWidgetBrowserActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf(activity.mWebView);
        assertEquals(url, webView.getLastLoadedUrl());

        // Page-load callbacks and two history entries give the back and forward buttons something
        // to act on. Each button must call its WebView method exactly once.
        webView.performSuccessfulPageLoadClientCallbacks();
        // The pages the WebView has been to.
        webView.pushEntryToHistory(url);
        webView.pushEntryToHistory(url + "2");
        activity.findViewById(R.id.btn_back).performClick();
        activity.findViewById(R.id.btn_forward).performClick();
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, webView.getGoBackInvocations());
        assertEquals(1, webView.getGoForwardInvocations());
        assertEquals(1, webView.getReloadInvocations());

        // The title is set directly, and the share text joins the URL and the title with one
        // space: url + " Page".
        activity.mCurrentTitle = "Page";
        activity.findViewById(R.id.btn_menu).performClick();
        // Menu item 0 shares, with the ACTION_SEND intent wrapped in the started intent's
        // EXTRA_INTENT. Item 1 opens the current URL in another app with ACTION_VIEW.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url + " Page", share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.btn_menu).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());

        // A tel: link is taken over by the activity, which starts a dial intent. A market: link is
        // handed on as ACTION_VIEW with the same URI.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "tel:0123456789"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        webView.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "market://details?id=x.y");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=x.y", market.getDataString());
    }

    @Test
    public void aUrlOtherThanHttpHttpsOrAboutClosesTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YJWidgetBrowserActivity.class)
                .putExtra(BaseBrowserActivity.EXTRA_URL, "file:///sdcard/page.html");
        // A file: URL finishes the activity during setup without loading anything into the
        // WebView.
        YJWidgetBrowserActivity activity = Robolectric.buildActivity(YJWidgetBrowserActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aPageAskingForTheLocationGetsTheAnswerFromThePrompt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YJWidgetBrowserActivity.class)
                .putExtra(BaseBrowserActivity.EXTRA_URL, "https://maps.example.org/");
        YJWidgetBrowserActivity activity = Robolectric.buildActivity(YJWidgetBrowserActivity.class, intent).setup().get();
        final List<String> answers = new ArrayList<String>();
        // Raising the geolocation prompt makes the activity show its own prompt view; the callback
        // records each answer as the origin plus the allow flag.
        shadowOf(activity.mWebView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.org",
                new GeolocationPermissions.Callback() {
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answers.add(origin + " " + allow);
                    }
                });
        View prompt = activity.findViewById(R.id.geolocation_permissions_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        // The share button answers allow = true for the asking origin and hides the prompt again.
        prompt.findViewById(R.id.share_button).performClick();

        assertEquals(List.of("https://maps.example.org true"), answers);
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void aPagesFileInputGetsThePickedFileOrNullWhenCancelled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YJWidgetBrowserActivity.class)
                .putExtra(BaseBrowserActivity.EXTRA_URL, "https://upload.example.org/");
        YJWidgetBrowserActivity activity = Robolectric.buildActivity(YJWidgetBrowserActivity.class, intent).setup().get();
        WebChromeClient chrome = shadowOf(activity.mWebView).getWebChromeClient();
        final List<Uri[]> given = new ArrayList<Uri[]>();
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                given.add(value);
            }
        };
        Uri file = Uri.parse("content://media/external/images/1");

        // Returning true tells the page that a chooser is shown. The activity starts it for a
        // result, with an ACTION_GET_CONTENT intent wrapped inside.
        assertTrue(chrome.onShowFileChooser(activity.mWebView, page, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        // An OK result with data reaches the page's callback as a one-element array holding that
        // URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, given.size());
        assertEquals(List.of(file), List.of(given.get(0)));

        // The same callback is used again; a cancelled pick must still answer, with null.
        assertTrue(chrome.onShowFileChooser(activity.mWebView, page, null));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(2, given.size());
        assertNull(given.get(1));
    }
}
