/*
 * Common base for the widget's activities. On resume it tints the status and navigation bars to
 * match the widget's configured colors, and its menu adds a help item that opens the help page
 * through the browser chosen by settings. The init overrides give the base class this package's
 * name and an RD manager. Static helpers count the home-screen widgets placed from any of the
 * package's providers and decide from the physical screen diagonal whether the device is a tablet,
 * caching that size in a static field shared by all activities.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import jp.co.weltalin.android.ycommonwidget.WidgetBaseActivity;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;

public class YJWidgetBaseActivity extends WidgetBaseActivity {
    public static final String SEARCH_RANKING_LIST = "search_ranking_list";
    public static final String VOICE_SEARCH = "voice_search";
    protected static final String YJWIDGET_PACKAGE_NAME = "jp.co.weltalin.android.yjwidget_sbm";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String SEARCH = "search";
    public static final String VASSIST = "vassist";
    public static final String BROWSER = "browser";
    public static final String SMARTTOOL = "smarttool";
    public static final String EXTERNAL = "external";
    public static final String SETTING = "setting";
    public static final String LOCATION = "location";
    public static final String CALENDER = "calender";
    public static final String LAUNCHER = "launcher";
    public static final String YCONNEXT_LOGIN_UPDATE = "yconnect_login_update";
    /**
     * Screen diagonal in whole inches, measured once by isTablet and then reused by every caller;
     * 0 means not measured yet.
     */
    protected static double mDisplayInch = 0;
    public YJWidgetRdManager mRdManager = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            // A black font color gives black bars; any other font color takes the widget
            // background color instead.
            if (YJWidgetColorUtils.readFontColor(this, mWidgetType) == Color.BLACK) {
                YJWidgetColorUtils.setNavigationAndStatusColor(window, Color.BLACK);
            } else {
                YJWidgetColorUtils.setNavigationAndStatusColor(window,
                        YJWidgetColorUtils.readBackgroundColor(this, mWidgetType));
            }
        }
    }

    @Override
    protected void initWidgetPackageName() {
        mWidgetPackageName = YJWidgetBaseActivity.YJWIDGET_PACKAGE_NAME;
    }

    @Override
    protected void initWidgetRdManager() {
        mRdManager = new YJWidgetRdManager(this);
    }

    /**
     * Adds up widget instances over every receiver in this package that declares app-widget
     * provider metadata, skipping the rest. Any exception is printed and the count reached so far
     * is returned, so a failure yields 0 or a partial sum.
     */
    public static int getWidgetCount(Context context) {
        int widgetCount = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA
                    | PackageManager.GET_RECEIVERS);
            AppWidgetManager wManager = AppWidgetManager.getInstance(context);
            for (ActivityInfo actInfo : info.receivers) {
                String myKey = AppWidgetManager.META_DATA_APPWIDGET_PROVIDER;
                if (actInfo.metaData == null || actInfo.metaData.get(myKey) == null) {
                    continue;
                }
                ComponentName cName = new ComponentName(context, actInfo.name);
                int[] appWidgetIds = wManager.getAppWidgetIds(cName);
                widgetCount += appWidgetIds.length;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return widgetCount;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Item id 0 is the only id that onOptionsItemSelected acts on.
        menu.add(0, 0, 0, getString(R.string.activity_help));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case 0:
                i = YJWidgetBrowserManager.getBrowserIntent(YJWidgetBaseActivity.this,
                        getString(YJWidgetUtils.getHelpUrlResource()));
                i.putExtra("extra_suggest_invisible", true);
                startActivity(i);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Width and height in inches are pixels divided by dpi, and the diagonal is rounded to a whole
     * number. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0 inches, a hypot of about 4.59,
     * rounded to 5, so not a tablet; a true diagonal of 6.5 already rounds to 7 and counts as one.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTablet(Activity activity) {
        if (mDisplayInch == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            double x = (double) displayMetrics.widthPixels / displayMetrics.xdpi;
            double y = (double) displayMetrics.heightPixels / displayMetrics.ydpi;
            mDisplayInch = (double) Math.round(Math.hypot(x, y));
        }

        if (mDisplayInch >= 7.0) {
            return true;
        }
        return false;
    }
    
    /**
     * Phones are locked to portrait; tablets keep the orientation they already have.
     */
    public static void setPortlaitIfMobilePhone(Activity activity){
        if(!isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
