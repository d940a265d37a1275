/*
 * Chooses which browser opens a URL and decides when to suggest installing or linking the
 * companion browser. getBrowserIntent uses the in-app browser unless some activity can view the
 * URL, then prefers the companion browser when it is installed and enabled in preferences, then an
 * external browser when that preference is set. Both suggestion checks combine preference flags
 * with a fixed 20-day interval since the last suggestion.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class YJWidgetBrowserManager {

    /**
     * 1728000000 ms is 1,728,000 s, which is 20 days of 86,400 s.
     */
    private static long SUGGEST_INTERVAL_MSEC = 1728000000l;
    public static final String PACKAGENAME_YBROWSER = "jp.co.weltalin.android.ybrowser";
    public static final String CLASSNAME_YBROWSER = "jp.co.weltalin.android.ybrowser.YBrowserBrowserActivity";

    /**
     * private because don't construct YJWidgetBrowserManager class instance.
     *
     */
    private YJWidgetBrowserManager() {

    }

    /**
     * Check if ybrowser is installed.
     */
    public static boolean isYBrowserInstalled(Context context) {
        boolean ret = false;
        Intent intent = new Intent();
        intent.setPackage(PACKAGENAME_YBROWSER);
        // Any resolvable activity in that package counts as installed.
        List<ResolveInfo> resolve = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolve != null && resolve.size() != 0) {
            ret = true;
            resolve.clear();
        }
        return ret;
    }

    /**
     * Check preferences to see setting relate with ybrowser.
     */
    public static boolean isRelateWithYBrowser(Context context) {
        YJWidgetPreferenceManager manager = new YJWidgetPreferenceManager(context);
        return manager.getPreferenceBrowserConnect();
    }

    public static boolean isRelateWithExternalBrowser(Context context) {
        YJWidgetPreferenceManager manager = new YJWidgetPreferenceManager(context);
        return manager.getPreferenceOtherBrowserConnect();
    }

    public static boolean isRelateWithInternalBrowser(Context context) {
        // True only when neither the companion-browser nor the external-browser preference is set.
        return !isRelateWithYBrowser(context) && !isRelateWithExternalBrowser(context) ? true : false;
    }

    /**
     * Create intent to open the url in the browser chosen by the settings.
     *
     * @param context
     *            context of your activity
     * @param urlString
     *            url to browse
     * @return intent to launch the browser
     *
     */
    public static Intent getBrowserIntent(Context context, String urlString) {
        // A URL that no activity resolves always opens in-app, even when external browsing is
        // enabled.
        Intent intent = null;
        if (!checkImplicitBrowserIntent(context, urlString)) {
            return getInternalBrowserIntent(context, urlString);
        } else if (isYBrowserInstalled(context) && isRelateWithYBrowser(context)) {
            return getYBrowserIntent(Uri.parse(urlString));
        } else if (isRelateWithExternalBrowser(context)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            return intent;
        }
        // Reached when neither preference applies, including the companion browser being enabled
        // but not installed with the external setting off.
        return getInternalBrowserIntent(context, urlString);
    }

    private static Intent getInternalBrowserIntent(Context context, String urlString) {
        Intent i = new Intent(context, YJWidgetBrowserActivity.class);
        // The in-app browser activity gets the URL in the EXTRA_YBROWSER_URL extra.
        i.putExtra("EXTRA_YBROWSER_URL", urlString);
        return i;
    }

    private static Intent getYBrowserIntent(final Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The explicit class name targets that browser's activity directly instead of letting the
        // system choose one.
        intent.setClassName(PACKAGENAME_YBROWSER, CLASSNAME_YBROWSER);
        return intent;
    }

    /**
     * Confirm external browser intent
     */
    public static boolean checkImplicitBrowserIntent(Context context, String urlString) {
        // Asks the package manager whether any activity resolves ACTION_VIEW for this URL.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)), 0);
        return list != null && list.size() > 0 ? true : false;
    }

    public static Intent getDownloadSuggestIntent(Context context) {
        return new Intent(context, YJWidgetSuggestDownloadYBrowserActivity.class);
    }

    /**
     * True when the release string does not start with "3.", the user has not opted out, and more
     * than 20 days have passed since the last suggestion; for example, last shown 21 days ago
     * gives true, 19 days ago false.
     */
    public static boolean isNeedToSuggestDownload(Context context) {
        boolean ret = false;
        if (!Build.VERSION.RELEASE.startsWith("3.")) {
            YJWidgetPreferenceManager manager = new YJWidgetPreferenceManager(context);
            if (!manager.getPreferenceSuggestDownloadChecked()) {
                long lastSuggestTime = manager.getPreferenceSuggestedTimeDownload();
                if (System.currentTimeMillis() - lastSuggestTime > SUGGEST_INTERVAL_MSEC) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same 20-day rule, but is skipped entirely once the companion browser is already
     * linked.
     */
    public static boolean isNeedToSuggestRelate(Context context) {
        boolean ret = false;
        YJWidgetPreferenceManager manager = new YJWidgetPreferenceManager(context);
        if (!isRelateWithYBrowser(context) && !manager.getPreferenceSuggestRelateChecked()) {
            long lastSuggestTime = manager.getPreferenceSuggestedTimeRelate();
            if (System.currentTimeMillis() - lastSuggestTime > SUGGEST_INTERVAL_MSEC) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * True only for API levels 11 through 13.
     */
    public static boolean isHoneycomb() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) &&
                (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2);
    }
}
