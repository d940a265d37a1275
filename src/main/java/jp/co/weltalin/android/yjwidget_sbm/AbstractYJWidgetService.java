/*
 * Runs a home-screen widget as a started Android service. Start intents, receiver events (screen,
 * time, battery, packages), login callbacks and cache responses become numbered messages on one
 * background HandlerThread, where HandlerCallback dispatches them to the module objects in
 * mModulePairs, each keyed by the view id it renders into. updateModules rebuilds a RemoteViews
 * from those modules and pushes it through AppWidgetManager, putting one feed module into the
 * shared feed slot per pass. Most entry points do nothing until THREAD_CB_INIT has cleared
 * mIsFirst, and requests and redraws are skipped while mStatus is SLEEPING.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import jp.co.weltalin.android.common.login.CookieUtil;
import jp.co.weltalin.android.common.versioncheck.YVersionCheckService;
import jp.co.weltalin.android.yjwidget_sbm.common.YAffiliateAppliManager;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceManager;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectListener;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleClock;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleFeedBase;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleFeedClock;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleListener;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleManager;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleYTopics;

/**
 * The service is the listener for the request manager, the broadcast receiver, the login manager
 * and every module, so their callbacks all reach this one object; most of them only post a
 * THREAD_CB_* message to mServiceHandler and leave module work to the service thread.
 */
public abstract class AbstractYJWidgetService extends Service
        implements YJWidgetCacheControllerListener,
        YJWidgetReceiver.Listener, YConnectListener, YJWidgetModuleListener {

    /**
     * The module, reload and date-time actions are read back in onStartCommand; the screen on/off
     * actions are broadcast by onScreenOn and onScreenOff with the provider's widget ids attached;
     * ACTION_START_ACTIVITY is set on the activity intent built in startActivityAction.
     */
    public static final String ACTION_DATETIME_CHANGED = "jp.co.weltalin.android.yjwidget.ACTION_DATETIME_CHANGED";
    public static final String ACTION_MODULE_CLICKED = "jp.co.weltalin.android.yjwidget.ACTION_MODULE_CLICKED";
    public static final String ACTION_START_ACTIVITY = "jp.co.weltalin.android.yjwidget.ACTION_START_ACTIVITY";
    public static final String ACTION_TIME_CHANGE_NR = "jp.co.weltalin.android.yjwidget.ACTION_TIME_CHANGE_NR";
    public static final String ACTION_TIME_CHANGE_4x1 = "jp.co.weltalin.android.yjwidget.ACTION_TIME_CHANGE_4x1";
    public static final String ACTION_TIME_CHANGE_4x2 = "jp.co.weltalin.android.yjwidget.ACTION_TIME_CHANGE_4x2";
    public static final String ACTION_TIME_CHANGE_WS = "jp.co.weltalin.android.yjwidget.ACTION_TIME_CHANGE_WS";
    public static final String ACTION_SCREEN_ON_4x1 = "jp.co.weltalin.android.yjwidget.ACTION_SCREEN_ON_4x1";
    public static final String ACTION_SCREEN_ON_4x2 = "jp.co.weltalin.android.yjwidget.ACTION_SCREEN_ON_4x2";
    public static final String ACTION_SCREEN_OFF_4x1 = "jp.co.weltalin.android.yjwidget.ACTION_SCREEN_OFF_4x1";
    public static final String ACTION_SCREEN_OFF_4x2 = "jp.co.weltalin.android.yjwidget.ACTION_SCREEN_OFF_4x2";
    public static final String ACTION_RELOAD_MODULE = "jp.co.weltalin.android.yjwidget.ACTION_RELOAD_MODULE";
    public static final String ACTION_RELOAD_MODULE_FROM_SEARCHRANKING = "jp.co.weltalin.android.yjwidget.ACTION_RELOAD_MODULE_FROM_SEARCHRANKING";
    /**
     * EXTRA_MODULE_INDEX holds a key of mModulePairs, which is a view id, not a list position;
     * findById compares it with those keys.
     */
    public static final String EXTRA_MODULE_INDEX = "jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX";
    public static final String EXTRA_SETTINGS_INDEX = "jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX";
    public static final String EXTRA_SETTINGS_ACTION = "jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION";
    public static final String EXTRA_START_MODULE_TYPE = "jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE";
    public static final String EXTRA_START_MODULE_TYPE_PARAM = "jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM";
    public static final String EXTRA_SEARCH_RANKING_QUERY = "jp.co.weltalin.android.yjwidget.EXTRA_SEARCH_RANKING_QUERY";
    public static final String EXTRA_NOTIFICATION_CLICK = "jp.co.weltalin.android.yjwidget.EXTRA_NOTIFICATION_CLICK";

    /**
     * Chooses which PendingIntent makeControlPendingIntent builds; DL_SUGGEST_YJAPP and
     * DL_SUGGEST_BUZZHOME have no case of their own there and fall to the default branch, like
     * UNCLICK.
     */
    public enum Command {
        SETTING,
        SEARCHBOX,
        SEARCHRANKING,
        DATETIME,
        DATEUPDATE,
        DL_SUGGEST_YJAPP,
        DL_SUGGEST_BUZZHOME,
        UNCLICK
    }

    /**
     * RUNNING after a screen-on message has been handled, SLEEPING after a screen-off one;
     * onCreate seeds it from PowerManager.isScreenOn.
     */
    public enum Status {
        RUNNING,
        SLEEPING
    }

    /**
     * Thresholds for the stored widget version in checkWidgetVersion. The values do not follow the
     * names' order (v1_0_1 is 100, v1_9_0 is 10), so the ranges there are numeric: [1,100] joined
     * with [10,115) covers every code from 1 to 114.
     */
    public static final class VERSION {
        protected VERSION() {
        }
        public static final int v1_0_0 = 1;
        public static final int v1_0_1 = 100;
        public static final int v1_9_0 = 10;
        public static final int V2_2_2 = 115;
        public static final int V2_2_5 = 118;
    }

    /**
     * Request codes for PendingIntents, each added to mPendingIntentOffset; distinct codes keep
     * intents aimed at this same service from replacing one another under FLAG_UPDATE_CURRENT. For
     * example SETTING uses 256 and DATEUPDATE 1792 when the offset is 0.
     */
    protected static final int RESULT_PI_SETTING = 256;
    protected static final int RESULT_PI_SEARCHBOX = 512;
    protected static final int RESULT_PI_BROWSER_YTOP = 1024;
    protected static final int RESULT_PI_DATETIME = 768;
    protected static final int RESULT_PI_DATEUPDATE = 1792;
    protected static final int RESULT_PI_PREIN_NOTIFICATION = 1536;
    protected static final int RESULT_PI_SEARCH_RANKING = 1280;
    protected static final int RESULT_PI_YJAPP_YTOP = 1024 * 5;
    protected static final int RESULT_PI_VOICE_SEARCH = 1024 * 32;

    /**
     * Message what codes handled by HandlerCallback, and also the status codes passed to
     * statusChanged. In this class THREAD_CB_CHECK_EXPIRE is only passed to statusChanged from
     * checkExpire and is not posted as a message.
     */
    protected static final int THREAD_CB_INIT = 0;
    protected static final int THREAD_CB_UNINIT = 1;
    protected static final int THREAD_CB_RESPONSE = 2;
    protected static final int THREAD_CB_UPDATE = 3;
    protected static final int THREAD_CB_PREF_CHANGEED = 4;
    protected static final int THREAD_CB_CHECK_ACTIVEUU = 6;
    protected static final int THREAD_CB_CHECK_EXPIRE = 7;
    protected static final int THREAD_CB_PERIODIC_CHECK = 8;
    protected static final int THREAD_CB_TIME_TICK = 9;

    protected static final int THREAD_CB_SCREENON = 257;
    protected static final int THREAD_CB_SCREENOFF = 258;
    protected static final int THREAD_CB_TIMECHANGED = 259;
    protected static final int THREAD_CB_DATECHANGED = 260;
    protected static final int THREAD_CB_ORIENTATIONCHANGED = 261;
    protected static final int THREAD_CB_BATTERYCHANGED = 262;
    protected static final int THREAD_CB_LOGIN = 513;
    protected static final int THREAD_CB_LOGOUT = 514;
    protected static final int THREAD_CB_RELOAD = 515;
    protected static final int THREAD_CB_CLICKED = 516;
    protected static final int THREAD_CB_RELOAD_FROM_SEARCHRANKING = 517;

    /**
     * One container shared by all feed modules; updateModules adds only the module whose class is
     * selected by the rotation in feedClasses.
     */
    private static final int FEED_ID = R.id.yjwidget_module_feed;

    private static final long UPDATE_PERIOD_MILLIS = 1000 * 60 * 30;
    private static final int REQUEST_PI_PERIODMILLIS = 1024 * 36;

    /**
     * ACTION_UPDATE asks for a redraw, ACTION_STOP_SERVICE tears the service down, and
     * ACTION_DATE_UPDADE is the action of the per-minute alarm set in setAlarmManager.
     */
    private static final String ACTION_UPDATE = "jp.co.weltalin.android.yjwidget.UPDATE";
    protected static final String ACTION_STOP_SERVICE = "jp.co.weltalin.android.yjwidget.ACTION_STOP_SERVICE";
    private static final String ACTION_DATE_UPDADE = "jp.co.weltalin.android.yjwidget.ACTION_DATE_UPDADE";

    protected static final int DEFAULT_BG_COLOR = Color.argb(205, 0, 0, 0);
    /**
     * DATE_UPDATE_INTERVAL_MS is the repeat period of the alarm before API 23; REQUEST_INTERVAL is
     * 900,000 ms (15 minutes), both the minimum gap between refresh rounds and the periodic-check
     * delay; LOW_BATTERY_RATIO is a percentage used in changeEcoMode.
     */
    protected static final int DATE_UPDATE_INTERVAL_MS = 30000;
    protected static final int REQUEST_INTERVAL = 1000 * 60 * 15;
    protected static final int LOW_BATTERY_RATIO = 30;

    /**
     * Static, so every instance of every subclass in the process serializes its version migration
     * on the same lock.
     */
    protected static final Object _VERSIONCHECK_LOCKER = new Object();


    /**
     * Volatile so a thread other than the one that ran initHandlerThread or onDestroy sees the
     * current handler and looper.
     */
    protected volatile Handler mServiceHandler;
    protected volatile Looper mServiceLooper;

    protected Status mStatus;
    /**
     * Refreshed only in updateModules, so checkActiveUu reads the hour of the last redraw rather
     * than the current time.
     */
    protected Calendar mLastWidgetDate;
    /**
     * Day of year seen at the last redraw; when it differs, updateModules sends
     * THREAD_CB_DATECHANGED to every module. mDayActiveUu is the day the daily ping was last sent,
     * kept in preferences.
     */
    protected int mDayOfYear = -1;

    protected int mDayActiveUu = -1;
    protected boolean mDateTimeSetting = true;

    protected String mCommonAppId = null;
    protected String mLoginAppId = null;

    /**
     * Only "4_2" enables the extra module slots, and only types beginning with "4_" receive
     * per-minute clock ticks.
     */
    protected String mWidgetType = "4_1";
    protected String mWidgetColor;
    protected String mYTopUrl = null;

    protected AppWidgetManager mWidgetManager = null;
    protected YJWidgetPreferenceManager mPreferenceManager = null;
    protected int[] mAppWidgetIds;
    protected ComponentName mProvider = null;
    /**
     * True until the THREAD_CB_INIT handler has built the modules; most entry points check it so
     * nothing touches mModulePairs before moduleChanged has run.
     */
    protected volatile boolean mIsFirst = true;
    /**
     * Added to every PendingIntent request code and passed into each module's initialize.
     */
    protected int mPendingIntentOffset = 0;

    protected YJWidgetRequestManager mRequestManager = null;
    protected YJWidgetRdManager mRdManager = null;
    protected YJWidgetReceiver mReceiver = null;

    /**
     * Slot view ids, paired by position with the module names in moduleChanged; they must be set
     * before THREAD_CB_INIT is handled, because moduleChanged and updateModules iterate them.
     */
    protected int[] mModuleIconIds;
    protected int[] mModuleFeedIds;
    protected int[] mModuleExtraIds;
    /**
     * Insertion order fixes the order in which modules are drawn, receive responses and are
     * notified of status changes.
     */
    protected Map<Integer, YJWidgetModuleBase> mModulePairs = new LinkedHashMap<Integer, YJWidgetModuleBase>();

    /**
     * A value of -1 means the package was not found; onUninstalledApp compares an uninstalled uid
     * against these.
     */
    protected int mYBrowserUid = -1;
    protected int mVAssistUid = -1;

    protected YConnectManager mYConnectManager;
    /**
     * mIsCredential, not mIsLogin, decides whether the login button is shown in updateModules;
     * initLoginService sets only mIsCredential, so mIsLogin stays false until a login callback
     * runs.
     */
    protected boolean mIsLogin = false;
    private boolean mIsCredential = false;
    protected boolean mIsConnectingCommon = false;
    protected boolean mIsRelateVAssist = false;
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    protected String mCode = null;
    /**
     * mBatteryLevel is the raw level kept for change detection in onBatteryChanged; mBatteryRatio
     * is the percentage used by changeEcoMode.
     */
    protected int mBatteryLevel = 0;
    protected int mBatteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
    protected int mBatteryRatio = 0;
    protected boolean mSavingEnergyModeFlag = false;
    protected int mEcoMode = YJWidgetModuleBase.ECO_MODE_NORMAL;
    /**
     * SystemClock.elapsedRealtime of the last refresh round; -1 until THREAD_CB_INIT sets it.
     */
    protected long mLastRequestTime = -1;

    public AbstractYJWidgetService() {
    }

    /**
     * Returns null, so clients can only start the service, not bind to it.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Context ctx = getApplicationContext();
        mPreferenceManager = new YJWidgetPreferenceManager(ctx);
        initAppId();
        mYBrowserUid = getPackageUid("jp.co.weltalin.android.ybrowser");
        mIsRelateVAssist = checkVAssistInstalled();
        mLastWidgetDate = Calendar.getInstance();
        mDayOfYear = mLastWidgetDate.get(Calendar.DAY_OF_YEAR);
        PowerManager powerMan = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // When the screen is off at creation, onStartCommand skips startFunction; initialization
        // then waits for the screen-on message, whose handler posts THREAD_CB_INIT while mIsFirst
        // is still true.
        mStatus = powerMan.isScreenOn() ? Status.RUNNING : Status.SLEEPING;
        mYTopUrl = YJWidgetDeviceConfig.getYTopUrl();
        mWidgetManager = AppWidgetManager.getInstance(ctx);
        mProvider = new ComponentName(ctx, getWidgetProviderClass());
        mAppWidgetIds = AppWidgetManager.getInstance(this).getAppWidgetIds(mProvider);
        mRdManager = new YJWidgetRdManager(ctx);
        mRequestManager = new YJWidgetRequestManager(ctx);
        // Responses from the request manager come back through onCacheComplete.
        mRequestManager.setOnCacheListener(this);
        // The handler thread must exist before the receiver is registered, since receiver
        // callbacks post straight to mServiceHandler.
        initHandlerThread();

        mReceiver = new YJWidgetReceiver();
        mReceiver.registerReceiver(this, this);

        // A null or non-numeric stored value throws NumberFormatException and leaves -1, which
        // matches no day, so the daily ping is sent on the first eligible check.
        try {
            mDayActiveUu = Integer.parseInt(mPreferenceManager.getPreferenceDateActiveUu());
        } catch (NumberFormatException e) {
            mDayActiveUu = -1;
        }

        initLoginService();

        // The version check service is started only when a URL is configured and is stopped
        // otherwise.
        String url = YJWidgetDeviceConfig.getUpdateXmlUrl();
        if (!TextUtils.isEmpty(url)) {
            startService(YVersionCheckService.createIntent(this, url));
        } else {
            stopService(YVersionCheckService.createIntent(this, null));
        }

        super.onCreate();
    }

    protected void initAppId() {
        mCommonAppId = getString(R.string.yjwidget_adsdk_common);
        mLoginAppId = getString(R.string.yjwidget_adsdk_login);
    }

    /**
     * Runs every THREAD_CB_* message one at a time on a background-priority thread named after the
     * subclass, so module state changes through this queue in posting order.
     */
    protected void initHandlerThread() {
        HandlerThread serviceThread
                = new HandlerThread(getClass().getSimpleName() + "Thread", Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        Handler.Callback callback = new HandlerCallback(this);
        mServiceLooper = serviceThread.getLooper();
        mServiceHandler = new Handler(mServiceLooper, callback);
    }

    /**
     * A session already present at startup counts as a credential, which shows the login button on
     * the first redraw.
     */
    protected void initLoginService() {
        mYConnectManager = new YConnectManager(getApplicationContext(), this);
        if (mYConnectManager.isLogin()) {
            mIsCredential = true;
        }
    }

    /**
     * Example first start with the screen on and no action: startFunction posts INIT and the
     * active-user check, the alarm is armed, and no redraw is posted here because mIsFirst is
     * still true; the INIT handler posts its own.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        String actionName = null;
        if (intent != null) {
            actionName = intent.getAction();
        }
        // Posts THREAD_CB_UNINIT, whose handler uninitializes every module and calls stopSelf.
        if (ACTION_STOP_SERVICE.equals(actionName)) {
            stopFunction();
        } else if (mIsFirst && mStatus == Status.RUNNING) {
            startFunction();
        }

        // Arms the minute alarm on a first start, but not when the start was delivered by that
        // alarm.
        if (mIsFirst && !ACTION_DATE_UPDADE.equals(actionName)) {
            setAlarmManager();
        }

        // A start with no action is a plain redraw request, ignored until initialization has
        // finished.
        if (TextUtils.isEmpty(actionName)) {
            if (!mIsFirst) {
                updateAppWidget();
            }
        } else if (Intent.ACTION_VIEW.equals(actionName)) {

            // Launches the activity for every ACTION_VIEW start; a browser launch that also
            // carries a module key is reported to that module as a click.
            startActivityAction(intent);

            String param = intent.getStringExtra("activity_name");
            if ("browser".equals(param)) {
                int moduleIndex = intent.getIntExtra(EXTRA_MODULE_INDEX, -1);
                if (moduleIndex != -1) {
                    mServiceHandler.obtainMessage(THREAD_CB_CLICKED, moduleIndex, 0).sendToTarget();
                }
            }
        } else if (ACTION_RELOAD_MODULE.equals(actionName)) {

            int moduleIndex = intent.getIntExtra(EXTRA_MODULE_INDEX, -1);
            if (moduleIndex != -1) {
                mServiceHandler.obtainMessage(THREAD_CB_RELOAD, moduleIndex, 0).sendToTarget();
            }
        } else if (ACTION_RELOAD_MODULE_FROM_SEARCHRANKING.equals(actionName)) {

            int moduleIndex = intent.getIntExtra(EXTRA_MODULE_INDEX, -1);
            if (moduleIndex != -1) {
                mServiceHandler.obtainMessage(THREAD_CB_RELOAD_FROM_SEARCHRANKING, moduleIndex, 0).sendToTarget();
            }
        } else if (ACTION_MODULE_CLICKED.equals(actionName)) {

            int moduleIndex = intent.getIntExtra(EXTRA_MODULE_INDEX, -1);
            if (moduleIndex != -1) {
                mServiceHandler.obtainMessage(THREAD_CB_CLICKED, moduleIndex, 0).sendToTarget();
            }
        } else if (ACTION_DATETIME_CHANGED.equals(actionName)) {

            // Flips the stored date-main flag, so two taps restore it.
            mPreferenceManager.setDateMain(!mPreferenceManager.isDateMain());
            if (!mIsFirst && mStatus != Status.SLEEPING) {
                mServiceHandler.sendEmptyMessage(THREAD_CB_CLICKED);
            }
        } else if (ACTION_DATE_UPDADE.equals(actionName)) {
            // Clock ticks are handled only for types beginning with "4_", and only after init
            // while running.
            if (mWidgetType.startsWith("4_")) {
                if (!mIsFirst && mStatus != Status.SLEEPING) {
                    mServiceHandler.sendEmptyMessage(THREAD_CB_TIME_TICK);
                }
            }
        } else if (ACTION_UPDATE.equals(actionName)) {
            if (!mIsFirst && mStatus != Status.SLEEPING) {
                mServiceHandler.sendEmptyMessage(THREAD_CB_UPDATE);
            }
        }

        // START_STICKY asks the system to restart the service after it is killed; the restart may
        // bring a null intent, which the null check above turns into the no-action path.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops receiver callbacks from posting to a looper that is about to
        // quit.
        mReceiver.unregisterReceiver(this);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            // Rebuilding the DATEUPDATE intent gives a PendingIntent equal to the armed one (same
            // request code, component and action), which is what cancel matches on.
            am.cancel(makeControlPendingIntent(Command.DATEUPDATE));
        }
        mRequestManager.stop();
        mRequestManager.finish();
        // Quitting the looper drops any messages still queued, including a pending periodic check.
        mServiceLooper.quit();
        mServiceLooper = null;

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!mIsFirst) {
            // The new orientation travels in arg1; orientationChanged compares it with
            // mOrientation.
            mServiceHandler.obtainMessage(THREAD_CB_ORIENTATIONCHANGED, newConfig.orientation, 0).sendToTarget();
        }
    }

    /**
     * Posted in this order, so on the single thread the init handler runs before the active-user
     * check.
     */
    protected void startFunction() {
        mServiceHandler.sendEmptyMessage(THREAD_CB_INIT);
        mServiceHandler.sendEmptyMessage(THREAD_CB_CHECK_ACTIVEUU);
    }

    protected void stopFunction() {
        mServiceHandler.sendEmptyMessage(THREAD_CB_UNINIT);
    }

    /**
     * Returns a new RemoteViews each call, with the layout chosen from widget type, color and
     * orientation, so callers always describe the widget from scratch.
     */
    protected RemoteViews createRemoteViews() {
        int layout = YJWidgetDeviceConfig.getWidgetLayout(mWidgetType, mWidgetColor, mOrientation);

        return new RemoteViews(getPackageName(), layout);
    }

    /**
     * When the URL ends with that suffix and the companion app is installed, the tap opens the app
     * directly; otherwise it goes through this service as ACTION_VIEW.
     */
    protected PendingIntent makeYTopPendingIntent(final String appId, final String type) {
        Context ctx = getApplicationContext();

        PendingIntent pi;
        if (appId.endsWith("top_sb_other")
                && YJWidgetYjappManager.isYjappInstalled(ctx)) {
            Intent intent = YJWidgetYjappManager.getLaunchIntent(ctx);
            pi = PendingIntent.getActivity(ctx,
                    RESULT_PI_YJAPP_YTOP + mPendingIntentOffset,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = makeBrowseablePendingIntent(appId, type);
        }

        return pi;
    }

    /**
     * Points back at this service, where onStartCommand passes it to startActivityAction; it
     * carries no EXTRA_MODULE_INDEX, so the index read there is -1 and no click message is posted.
     */
    protected PendingIntent makeBrowseablePendingIntent(final String url, final String type) {
        Context ctx = getApplicationContext();
        Intent intent = new Intent(ctx, getClass());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.putExtra(EXTRA_START_MODULE_TYPE, type);
        intent.putExtra("activity_name", "browser");

        return PendingIntent.getService(ctx, RESULT_PI_BROWSER_YTOP + mPendingIntentOffset,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Copies only the extras that matter for the given activity_name onto an intent for the setup
     * guide activity, adding the widget type to every one.
     */
    protected void startActivityAction(final Intent startIntent) {
        Context ctx = getApplicationContext();
        Intent brawsePageIntent = new Intent(ctx, YJWidgetSetupGuideActivity.class);
        String actName = startIntent.getStringExtra("activity_name");

        if (startIntent.hasExtra("packageName")) {
            brawsePageIntent.putExtra("packageName", startIntent.getStringExtra("packageName"));
        }

        if (startIntent.hasExtra(EXTRA_START_MODULE_TYPE)) {
            brawsePageIntent.putExtra(EXTRA_START_MODULE_TYPE, startIntent.getStringExtra(EXTRA_START_MODULE_TYPE));
        }

        brawsePageIntent.putExtra("activity_name", actName);
        brawsePageIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);

        if ("setting".equals(actName)) {
            brawsePageIntent.putExtra(EXTRA_SETTINGS_INDEX,
                    startIntent.getIntExtra(EXTRA_SETTINGS_INDEX, 0));
            brawsePageIntent.putExtra(EXTRA_SETTINGS_ACTION,
                    startIntent.getIntExtra(EXTRA_SETTINGS_ACTION, 0));
        } else if ("browser".equals(actName)) {
            brawsePageIntent.putExtra(EXTRA_START_MODULE_TYPE,
                    startIntent.getStringExtra(EXTRA_START_MODULE_TYPE));
            brawsePageIntent.putExtra(EXTRA_START_MODULE_TYPE_PARAM,
                    startIntent.getStringExtra(EXTRA_START_MODULE_TYPE_PARAM));
            brawsePageIntent.putExtra(EXTRA_SEARCH_RANKING_QUERY,
                    startIntent.getStringExtra(EXTRA_SEARCH_RANKING_QUERY));
        } else if ("calender".equals(actName)) {
            brawsePageIntent.putExtra("DETAIL_VIEW",
                    startIntent.getBooleanExtra("DETAIL_VIEW", true));
        } else if ("search_ranking_list".equals(actName)) {
            brawsePageIntent.putExtra(EXTRA_MODULE_INDEX,
                    startIntent.getIntExtra(EXTRA_MODULE_INDEX, -1));
        }


        brawsePageIntent.setData(startIntent.getData());
        brawsePageIntent.setAction(ACTION_START_ACTIVITY);
        // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP brings an
        // existing instance forward instead of stacking another on top of it.
        brawsePageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(brawsePageIntent);
    }

    /**
     * Example with offset 0: SEARCHRANKING uses request code 1280 and sets EXTRA_MODULE_INDEX to
     * the search-ranking view id, the same key initSearchRankingModule uses. UNCLICK and the
     * unhandled commands get an empty intent under the bare offset.
     */
    protected PendingIntent makeControlPendingIntent(final Command cmd) {
        Context ctx = getApplicationContext();
        Intent intent = new Intent(ctx, getClass());
        int requestCode = mPendingIntentOffset;

        switch (cmd) {
            case SETTING:
                requestCode = mPendingIntentOffset + RESULT_PI_SETTING;
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("activity_name", "setting");
                break;
            case SEARCHBOX:
                requestCode = mPendingIntentOffset + RESULT_PI_SEARCHBOX;
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("activity_name", "search");
                break;
            case SEARCHRANKING:
                requestCode = mPendingIntentOffset + RESULT_PI_SEARCH_RANKING;
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("activity_name", "search_ranking_list");
                intent.putExtra(EXTRA_MODULE_INDEX, (mPendingIntentOffset
                        + R.id.yjwidget_module_search_ranking));
                break;
            case DATETIME:
                requestCode = mPendingIntentOffset + RESULT_PI_DATETIME;
                intent.setAction(ACTION_DATETIME_CHANGED);
                break;
            case DATEUPDATE:
                requestCode = mPendingIntentOffset + RESULT_PI_DATEUPDATE;
                intent.setAction(ACTION_DATE_UPDADE);
                break;
            case UNCLICK:
            default:
                intent = new Intent();
                break;
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code rather than creating a second one.
        return PendingIntent.getService(ctx, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected String getPreferenceColorSetting() {
        return mPreferenceManager.getPreferenceWidgetColorSetting(mWidgetType);
    }

    /**
     * Wires taps on the logo, search box and settings button and sets the root background from the
     * stored color for this widget type.
     */
    protected void setDefaultButton(final RemoteViews views) {
        views.setOnClickPendingIntent(R.id.yjwidget_logo, makeYTopPendingIntent(mYTopUrl, "ytop"));
        views.setOnClickPendingIntent(R.id.yjwidget_searchbox, makeControlPendingIntent(Command.SEARCHBOX));
        views.setOnClickPendingIntent(R.id.yjwidget_setting, makeControlPendingIntent(Command.SETTING));
        views.setInt(R.id.yjwidget_root, "setBackgroundColor",
                YJWidgetColorUtils.readBackgroundColor(getApplicationContext(), mWidgetType));
    }

    /**
     * Responses that arrive while sleeping are dropped; otherwise only the first content item is
     * forwarded, as the body, and an empty list forwards null. contents itself must be non-null.
     */
    @Override
    public void onCacheComplete(final int code, final String url, final String cacheGroup,
                                final int flags, final List contents, final int status) {
        if (mStatus != Status.SLEEPING) {
            byte[] data = null;

            if (contents.size() > 0) {
                data = (byte[]) contents.get(0);
            }

            // The cache group also rides in msg.obj; the handler reads every field back from the
            // bundle under the same keys.
            Message msg = mServiceHandler.obtainMessage(THREAD_CB_RESPONSE, cacheGroup);
            Bundle bundle = msg.getData();

            bundle.putInt("Code", code);
            bundle.putString("Url", url);
            bundle.putString("CacheGroup", cacheGroup);
            bundle.putByteArray("Data", data);
            bundle.putInt("Status", status);
            // response() reads Flags back under the same key.
            bundle.putInt("Flags", flags);
            msg.sendToTarget();
        }
    }

    /**
     * Returns false only for the class at nextIndex in feedClasses; updateModules draws a feed
     * module just when this is false, so a list holding one class seven times shows it at seven of
     * each cycle's positions.
     */
    private boolean isNotNextAppear(final Class cls) {
        return (feedClasses == null
                || feedClasses.isEmpty()
                || feedClasses.get(nextIndex) != cls);
    }

    /**
     * Each call redraws the whole widget: it detects a day change, empties every slot, advances
     * the feed rotation by one, adds each module's view and pushes the result.
     */
    protected void updateModules() {
        mLastWidgetDate.setTimeInMillis(System.currentTimeMillis());

        int dayOfYear = mLastWidgetDate.get(Calendar.DAY_OF_YEAR);
        if (mDayOfYear != dayOfYear) {
            // Modules hear about the new day before they are drawn in this same pass; the return
            // value is ignored because the pass redraws anyway.
            statusChanged(THREAD_CB_DATECHANGED);
            mDayOfYear = dayOfYear;
        }

        RemoteViews views = createRemoteViews();
        setDefaultButton(views);

        // Each slot is emptied before modules are added below, so a slot holds only what this pass
        // adds.
        for (int id : mModuleIconIds) {
            views.removeAllViews(id);
        }

        views.removeAllViews(FEED_ID);

        if ("4_2".equals(mWidgetType)) {
            for (int id : mModuleExtraIds) {
                views.removeAllViews(id);
            }
        }

        views.removeAllViews(R.id.module_feed_pagenation);

        int fontColor = YJWidgetColorUtils.readFontColor(getApplicationContext(), mWidgetType);
        Set entries = null;
        // Example: with three entries and nextIndex 2, (2 + 1) % 3 gives 0; an empty list keeps 0.
        // The index moves before drawing, so consecutive redraws show different feed entries.
        nextIndex = feedClasses.size() == 0 ? 0 : (nextIndex + 1) % feedClasses.size();

        entries = mModulePairs.entrySet();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            int index = (Integer) me.getKey();
            YJWidgetModuleBase module = (YJWidgetModuleBase) me.getValue();

            // A non-feed module fills its own slot; feed modules share FEED_ID, and only the
            // selected one is added there, with its page button when it has one.
            if (!(module instanceof YJWidgetModuleFeedBase)) {
                views.addView(index, module.getRemoteView());
            } else {
                YJWidgetModuleFeedBase feedModule = ((YJWidgetModuleFeedBase) module);
                if (!isNotNextAppear(feedModule.getClass())) {
                    views.addView(FEED_ID, module.getRemoteView());

                    RemoteViews buttonRemoteView = feedModule.getButtonRemoteView(fontColor);
                    if (buttonRemoteView != null) {
                        views.addView(R.id.module_feed_pagenation, buttonRemoteView);
                        views.setTextColor(R.id.module_feed_pagenation_text, fontColor);
                    }
                }
            }
        }
        // refresh icon variant depends on whether the font color is white
        views.setImageViewResource(R.id.yjwidget_refresh,
                fontColor == -1 ? 2130838187 : 2130838188);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (mIsCredential) {
            views.setViewVisibility(R.id.yjwidget_login_submit, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.yjwidget_login_submit, View.INVISIBLE);
        }

        // Updating by provider component pushes the same views to every instance of this provider.
        mWidgetManager.updateAppWidget(mProvider, views);
    }


    /**
     * Asks every module in turn; |= does not short-circuit, so later modules are still notified
     * after one has returned true.
     */
    protected boolean statusChanged(final int status) {
        boolean withUpdate = false;
        Set entries = mModulePairs.entrySet();

        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            Object obj = me.getValue();
            YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

            withUpdate |= statusChanged(module, status);
        }

        return withUpdate;
    }


    /**
     * Maps a status code to one module hook. Only the date, login, logout, click, screen-on and
     * time cases can return true; a reload starts a request only when the network is usable, and
     * screen-off pauses the module and stops its request.
     */
    protected boolean statusChanged(final YJWidgetModuleBase module, final int status) {
        boolean withUpdate = false;

        switch (status) {
            case THREAD_CB_DATECHANGED:
                withUpdate |= module.dateChanged();
                break;
            case THREAD_CB_LOGIN:
                withUpdate |= module.loggedIn();
                break;
            case THREAD_CB_LOGOUT:
                withUpdate |= module.loggedOut();
                break;
            case THREAD_CB_RELOAD:
                if (YJWidgetUtils.canUseNetwork(getApplicationContext())) {
                    module.startRequest(false);
                }
                break;
            case THREAD_CB_CHECK_EXPIRE:
                module.checkCacheExpire();
                break;
            case THREAD_CB_CLICKED:
                withUpdate |= module.moduleClicked();
                break;
            case THREAD_CB_SCREENON:
                withUpdate |= module.resume();
                break;
            case THREAD_CB_SCREENOFF:
                module.pause();
                module.stopRequest();
                break;
            case THREAD_CB_TIMECHANGED:
                withUpdate |= module.timeChanged();
                break;
            default:
                break;
        }

        return withUpdate;
    }

    /**
     * Does nothing when the color is unchanged; mWidgetColor must already be set, which the init
     * handler does. It does not redraw, leaving that to the caller.
     */
    protected void colorChanged(final String colorType) {
        Set entries = null;

        if (!mWidgetColor.equals(colorType)) {
            entries = mModulePairs.entrySet();
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                Map.Entry me = (Map.Entry) it.next();
                Object obj = me.getValue();
                YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

                module.setColor(colorType);
            }

            mWidgetColor = colorType;
        }
    }

    /**
     * Redraws itself when the orientation changes, because createRemoteViews picks the layout by
     * mOrientation.
     */
    protected void orientationChanged(final int orientation) {
        Set entries = null;

        if (mOrientation != orientation) {

            entries = mModulePairs.entrySet();
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                Map.Entry me = (Map.Entry) it.next();
                Object obj = me.getValue();
                YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

                module.setOrientation(orientation);
            }

            mOrientation = orientation;

            updateAppWidget();
        }
    }

    /**
     * Pushes the new mode to every module but does not redraw; modules read it on their next
     * request or check.
     */
    protected void ecoModeChanged(final int eco) {
        Set entries = null;

        if (mEcoMode != eco) {

            entries = mModulePairs.entrySet();
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                Map.Entry me = (Map.Entry) it.next();
                YJWidgetModuleBase module = (YJWidgetModuleBase) me.getValue();

                module.setEcoMode(eco);
            }

            mEcoMode = eco;
        }
    }

    /**
     * Rebuilds mModulePairs from the saved module setting: existing modules are indexed by class,
     * configured names are paired with slot ids, a module of a known class is reused under its new
     * id and others are created, leftovers are uninitialized, and new modules start requesting
     * while the network allows.
     */
    protected void moduleChanged() {
        Map modulesTmp = new HashMap();
        Collection entries = null;

        entries = mModulePairs.values();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

            modulesTmp.put(module.getClass(), module);
        }
        entries = mModulePairs.entrySet();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            modulesTmp.put(me.getValue().getClass(), me.getValue());
        }

        // The saved setting for this widget type selects which icon, feed and extra lists are read
        // below.
        String moduleName = YJWidgetModuleManager.getModuleSetting(getApplicationContext(), mWidgetType);

        Map idMap = new LinkedHashMap();
        String[] iconModules = YJWidgetModuleManager.getModuleIconList(moduleName);
        String[] feedModule;
        // Extra names beyond the slot count are dropped: 5 icon names with 4 icon ids keep the
        // first 4.
        int num = Math.min(iconModules.length, mModuleIconIds.length);
        for (int i = 0; i < num; i++) {
            idMap.put(iconModules[i], mModuleIconIds[i]);
        }

        if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceManager.getDeviceWidgetType())) {
            feedModule = YJWidgetModuleManager.getModuleFeedList(moduleName);
            num = Math.min(feedModule.length, mModuleFeedIds.length);
            for (int i = 0; i < num; i++) {
                idMap.put(feedModule[i], mModuleFeedIds[i]);
            }
        } else {
            feedModule = YJWidgetModuleManager.getModuleFeedList(moduleName);
            num = Math.min(feedModule.length, mModuleFeedIds.length);
            for (int i = 0; i < num; i++) {
                idMap.put(feedModule[i], mModuleFeedIds[i]);
            }
        }

        // Only the 4_2 layout has extra slots.
        if ("4_2".equals(mWidgetType)) {
            String[] extraModule = YJWidgetModuleManager.getModuleExtraList(moduleName);
            num = Math.min(extraModule.length, mModuleExtraIds.length);
            for (int i = 0; i < num; i++) {
                idMap.put(extraModule[i], mModuleExtraIds[i]);
            }
        }

        List moduleList = new ArrayList();

        // Created on first use; overwriteModule refills it during the loop below.
        if (feedClasses == null) {
            feedClasses = new ArrayList(10);
        }
        feedClasses.clear();

        entries = idMap.entrySet();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry) it.next();
            String name = (String) me.getKey();
            int id = (Integer) me.getValue();

            Class clsName = YJWidgetModuleManager.getModuleClass(getApplicationContext(), name);

            // Reuse is by class, so when two names resolve to the same class the first takes the
            // existing instance and the second gets a fresh one.
            if (modulesTmp.containsKey(clsName)) {
                YJWidgetModuleBase module = (YJWidgetModuleBase) modulesTmp.get(clsName);
                module.setIndex(id);
                overwriteModule(id, module);

                modulesTmp.remove(clsName);
            } else {
                YJWidgetModuleBase module = YJWidgetModuleManager.getModuleInstance(this, getClass(), name);

                if (module != null) {
                    module.initialize(mCommonAppId, mLoginAppId, id, mPendingIntentOffset, mWidgetColor,
                            mOrientation, mEcoMode);
                    module.setOnModuleListener(this);

                    moduleList.add(module);
                    overwriteModule(id, module);
                } else if (mModulePairs.containsKey(id)) {
                    mModulePairs.remove(id);
                }
            }
        }

        // Shuffling after every rebuild randomizes the order in which feed modules take turns.
        Collections.shuffle(feedClasses);

        // Modules still here were not claimed by the new setting, so they are shut down.
        entries = modulesTmp.values();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            Object obj = it.next();
            YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

            module.uninitialize();
        }

        // Stops at the first failed network check; the remaining new modules wait for a later
        // refresh round.
        boolean isNetWorkAvailabited = true;
        Iterator it = moduleList.iterator();
        while (it.hasNext() && isNetWorkAvailabited) {
            YJWidgetModuleBase module = (YJWidgetModuleBase) it.next();
            isNetWorkAvailabited = YJWidgetUtils.canUseNetwork(getApplicationContext());
            if (isNetWorkAvailabited) {
                module.startRequest(false);
            }
        }

        modulesTmp.clear();
        idMap.clear();
        moduleList.clear();
    }

    /**
     * Records feed classes for the rotation, then stores the module and returns the one it
     * displaced.
     */
    private YJWidgetModuleBase overwriteModule(final int id, final YJWidgetModuleBase module) {
        if (module instanceof YJWidgetModuleFeedBase) {
            Class cls = module.getClass();
            feedClasses.add(cls);

            // topics get extra weight in the feed rotation
            if (cls == YJWidgetModuleYTopics.class) {
                // With the single entry above this gives 7 entries; alongside two other feed
                // modules the list has 9, so topics take 7 of every 9 redraws.
                for (int i = 0; i < 6; i++) {
                    feedClasses.add(cls);
                }
            }
        }
        return (YJWidgetModuleBase) mModulePairs.put(id, module);
    }

    /**
     * Null until the first moduleChanged; nextIndex is not reset when the list is rebuilt.
     */
    private List feedClasses;
    private int nextIndex = 0;

    /**
     * Creates the search-ranking module once, on the first reload from that screen; it neither
     * starts a request nor redraws here, and getModuleInstance must return a module for this name.
     */
    protected void initSearchRankingModule() {
        if (!mModulePairs.containsKey(R.id.yjwidget_module_search_ranking)) {
            YJWidgetModuleBase module
                    = YJWidgetModuleManager.getModuleInstance(this, getClass(), "SEARCHRANKING");
            module.initialize(mCommonAppId, mLoginAppId,
                    R.id.yjwidget_module_search_ranking, mPendingIntentOffset, mWidgetColor, mOrientation, mEcoMode);
            module.setOnModuleListener(this);

            overwriteModule(R.id.yjwidget_module_search_ranking, module);
        }
    }

    /**
     * Sends the active-user ping and font-size report at most once a day, only at or after hour 3
     * of the last redraw time, while running with network. Example: last day 119, today 120, hour
     * 2 skips; hour 3 sends and stores 120.
     */
    protected void checkActiveUu() {
        if (mStatus != Status.SLEEPING
                && YJWidgetRequestManager.isNetWorkAvail(getApplicationContext())) {
            int hour = mLastWidgetDate.get(Calendar.HOUR_OF_DAY);

            if (mDayOfYear != mDayActiveUu && hour >= 3) {
                // Falls back through the generated distribution code, then the stored affiliate
                // code, then the device config value, taking the first non-empty one.
                if (TextUtils.isEmpty(mCode)) {
                    mCode = YAffiliateAppliManager.createDistCode(this);
                }
                if (TextUtils.isEmpty(mCode)) {
                    mCode = mPreferenceManager.getPreferenceAffiliateCode();
                }
                if (TextUtils.isEmpty(mCode) && !TextUtils.isEmpty(YJWidgetDeviceConfig.getFr())) {
                    mCode = YJWidgetDeviceConfig.getFr();
                }

                String url = mRdManager.getRdActiveUuUrl(mCode, mWidgetType);
                mRdManager.doHttpRequest(url);

                // A second request reports the system font scale setting for this widget type.
                String sizeUrl = mRdManager.getRdWidgetTapUrl(
                        "system_font_size",
                        Settings.System.getString(getContentResolver(), "font_scale"),
                        YJWidgetDeviceConfig.getFr(),
                        mWidgetType);
                mRdManager.doHttpRequest(sizeUrl);

                // Stored only after both requests were handed to mRdManager, so a failure before
                // this line lets the next check try again.
                mDayActiveUu = mDayOfYear;
                mPreferenceManager.setPreferenceActiveUu(String.valueOf(mDayActiveUu));
            }
        }
    }

    /**
     * Migrates settings from older installs under the shared lock. An unreadable stored version
     * gives -1, which is outside 1 to 114 but below 118, so only the module replacement runs.
     */
    protected void checkWidgetVersion() {
        synchronized (_VERSIONCHECK_LOCKER) {
            Context ctx = getApplicationContext();

            int verCode = -1;
            try {
                verCode = Integer.parseInt(mPreferenceManager.getPreferenceWidgetVersion());
            } catch (Exception e) {
            }
            int code = getCurrentVersionCode();
            mPreferenceManager.setPreferenceInitialSetting("" + code);

            // Codes 1 through 114 trigger the login carry-over: a connected browser gets a
            // re-login notice, otherwise a stored cookie without a login marks the login for
            // update.
            if ((verCode >= VERSION.v1_0_0 && verCode <= VERSION.v1_0_1)
                    || (verCode >= VERSION.v1_9_0 && verCode < VERSION.V2_2_2)) {
                String sCookie = CookieUtil.getCookie(this);

                if (mPreferenceManager.getPreferenceBrowserConnect()) {
                    YJWidgetNotificationManager.notifyReLogin(ctx, mWidgetType);
                } else if (!mYConnectManager.isLogin() && !TextUtils.isEmpty(sCookie)) {
                    mPreferenceManager.setPreferenceYconnectLoginUpdate(true);
                }
            }

            // Every stored version below 118, including -1, replaces the notice module in both
            // widget sizes.
            if (verCode < VERSION.V2_2_5) {
                YJWidgetModuleManager.replaceModule(ctx, "4_1", "YNOTICE");
                YJWidgetModuleManager.replaceModule(ctx, "4_2", "YNOTICE");
            }
        }
    }

    /**
     * Returns 0 when the package manager cannot find this package.
     */
    protected int getCurrentVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Same parse as in checkWidgetVersion: -1 for a missing or non-numeric value.
     */
    protected int getPreferenceVersionCode() {
        int verCode = -1;
        try {
            verCode = Integer.parseInt(mPreferenceManager.getPreferenceWidgetVersion());
        } catch (Exception e) {
        }
        return verCode;
    }

    /**
     * Returns -1 when the package is not installed or has no ApplicationInfo.
     */
    protected int getPackageUid(final String pkgName) {
        int uid = -1;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);

            if (ai != null) {
                uid = ai.uid;
            }

        } catch (PackageManager.NameNotFoundException e) {
        }
        return uid;
    }

    /**
     * Refreshes mVAssistUid as a side effect; the returned flag comes from the manager, not from
     * the uid.
     */
    protected boolean checkVAssistInstalled() {
        mVAssistUid = getPackageUid("jp.co.weltalin.android.vassist");
        return YJWidgetVAssistManager.isRelateWithVAssist(getApplicationContext());
    }

    /**
     * Shows the expiry notice only when a credential was held and the expiry-notice preference is
     * false; tokens are deleted and a logout message posted in every case.
     */
    private void logoutInTokenError() {
        if (mIsCredential) {
            if (!mPreferenceManager.getPreferenceLoginExpiredNotification()) {
                YJWidgetNotificationManager.notifyLoginExpired(getApplicationContext(), mWidgetType);
            }
        }
        mYConnectManager.deleteTokens();
        mIsCredential = false;
        mServiceHandler.sendEmptyMessage(THREAD_CB_LOGOUT);
    }

    /**
     * The screen-on handler sets RUNNING, and the active-user check queued after it therefore runs
     * with mStatus already RUNNING.
     */
    @Override
    public void onScreenOn() {
        mServiceHandler.sendEmptyMessage(THREAD_CB_SCREENON);
        mServiceHandler.sendEmptyMessage(THREAD_CB_CHECK_ACTIVEUU);

        Intent broadcast;
        if (getWidgetProviderClass().equals(YJWidget4x1Provider.class)) {
            broadcast = new Intent(ACTION_SCREEN_ON_4x1);
        } else {
            broadcast = new Intent(ACTION_SCREEN_ON_4x2);
        }
        broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(mProvider));
        sendBroadcast(broadcast);
    }

    @Override
    public void onScreenOff() {
        // The screen-off handler sets SLEEPING before pausing modules, so callbacks after it see
        // the sleeping state.
        mServiceHandler.sendEmptyMessage(THREAD_CB_SCREENOFF);

        Intent broadcast;
        if (getWidgetProviderClass().equals(YJWidget4x1Provider.class)) {
            broadcast = new Intent(ACTION_SCREEN_OFF_4x1);
        } else {
            broadcast = new Intent(ACTION_SCREEN_OFF_4x2);
        }
        broadcast.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetManager.getAppWidgetIds(mProvider));
        sendBroadcast(broadcast);
    }

    /**
     * RTC alarms are wall-clock times, so the minute alarm is rebuilt against the new clock;
     * module notification waits until init and screen-on.
     */
    @Override
    public void onTimeChanged() {
        if (!mIsFirst) {
            setAlarmManager();
        }
        if (!mIsFirst && mStatus != Status.SLEEPING) {
            mServiceHandler.sendEmptyMessage(THREAD_CB_TIMECHANGED);
        }
    }

    /**
     * Cancels before arming so one alarm stays pending. From API 23 the alarm fires once and the
     * tick handler calls this again; earlier versions repeat every 30 s starting at the next
     * minute.
     */
    protected void setAlarmManager() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            PendingIntent pi = makeControlPendingIntent(AbstractYJWidgetService.Command.DATEUPDATE);
            am.cancel(pi);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // One minute is added, then seconds are cleared and 100 ms is added. For example,
            // 10:15:42 becomes 10:16:00.100 and 10:59:42 becomes 11:00:00.100, so the alarm fires
            // just after the next minute begins.
            calendar.add(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 100);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
            } else {
                am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), DATE_UPDATE_INTERVAL_MS, pi);
            }
        }
    }

    @Override
    public void onPreferenceChanged(final List keys) {
        if (!mIsFirst && mStatus != Status.SLEEPING) {
            // One message per changed key, so each key is handled on its own by prefChanged; keys
            // must be Strings.
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                mServiceHandler.obtainMessage(THREAD_CB_PREF_CHANGEED, key).sendToTarget();
            }
        }
    }

    /**
     * A redraw is enough, because updateModules notices the new day itself.
     */
    @Override
    public void onDateChanged() {
        if (!mIsFirst) {
            updateAppWidget();
        }
    }

    @Override
    public void onInstalledYBrowser(final int uid) {
        mYBrowserUid = uid;
    }

    @Override
    public void onInstalledVAssist(final int uid) {
        mVAssistUid = uid;
        mIsRelateVAssist = YJWidgetVAssistManager.isRelateWithVAssist(getApplicationContext());

        updateAppWidget();
    }

    @Override
    public void onUninstalledApp(final int uid) {
        // Losing the browser clears its connect preference so later tap codes stop counting it as
        // connected.
        if (uid == mYBrowserUid) {
            mYBrowserUid = -1;

            if (mPreferenceManager.getPreferenceBrowserConnect()) {
                mPreferenceManager.setPreferenceBrowserConnect(false);
            }
        } else if (uid == mVAssistUid) {
            mVAssistUid = -1;
            mIsRelateVAssist = YJWidgetVAssistManager.isRelateWithVAssist(getApplicationContext());

            updateAppWidget();
        }
    }

    @Override
    public void onReplacedApp(final int uid) {
    }

    @Override
    public void onExternalAppChanged() {
        boolean isInstalled = checkVAssistInstalled();
        // Redraws only when the linked-app state actually flips.
        if (mIsRelateVAssist != isInstalled) {
            mIsRelateVAssist = isInstalled;
            updateAppWidget();
        }
    }

    @Override
    public void onBatteryChanged(final int status, final int scale, final int level) {
        // A scale of 0 is ignored to avoid dividing by zero. Example: level 45 on scale 200 gives
        // 45 * 100 / 200 = 22 percent.
        if (scale > 0 && (level != mBatteryLevel || status != mBatteryStatus)) {
            mBatteryLevel = level;
            int ratio = level * 100 / scale;
            mServiceHandler.obtainMessage(THREAD_CB_BATTERYCHANGED, status, ratio).sendToTarget();
        }
    }

    @Override
    public void onLogin() {
        // Reads the state back from the manager, so a login callback with no session behind it
        // changes nothing.
        mIsLogin = mYConnectManager.isLogin();

        if (mIsLogin) {
            mIsCredential = true;
            mServiceHandler.sendEmptyMessage(THREAD_CB_LOGIN);

            YJWidgetNotificationManager.notifyLogin(getApplicationContext(),
                    mYConnectManager.getYID(), mWidgetType);
        }
    }

    @Override
    public void onLogout() {
        mIsLogin = mYConnectManager.isLogin();

        if (!mIsLogin) {
            mIsCredential = false;
            mServiceHandler.sendEmptyMessage(THREAD_CB_LOGOUT);
            YJWidgetNotificationManager.notifyLogout(getApplicationContext(), mWidgetType);
        }
    }

    @Override
    public void onTokenRefreshed() {
        // A refreshed token is handled like a login, so modules can re-request with the new
        // credential.
        mIsLogin = mYConnectManager.isLogin();
        mIsCredential = true;
        mServiceHandler.sendEmptyMessage(THREAD_CB_LOGIN);
    }

    @Override
    public void onTokenExpired() {
        logoutInTokenError();
    }

    @Override
    public void onTokenRefreshFailed(final String message) {
        logoutInTokenError();
    }

    /**
     * Returns false and queues nothing while sleeping; otherwise hands the request to the request
     * manager, whose result returns through onCacheComplete.
     */
    @Override
    public boolean startRequest(final int moduleIndex,
                                final String url, final HashMap headers, final String cacheGroup,
                                final int cacheTime, final int requestTime, final int concatCache) {
        boolean isConnect = false;

        if (mStatus == Status.SLEEPING) {
            // pass through.
        } else {
            mRequestManager.request(url, cacheGroup, headers,
                    cacheTime, requestTime, concatCache);
            isConnect = true;
        }

        return isConnect;
    }

    @Override
    public void stopRequest(final String key) {
        mRequestManager.stop(key);
    }

    @Override
    public void updateAppWidget() {
        // Skipped while sleeping. Removing a queued update before posting collapses several calls
        // into one redraw.
        if (mStatus == Status.RUNNING) {

            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                confirmForOverNougat();
            }

            if (mServiceHandler.hasMessages(THREAD_CB_UPDATE)) {
                mServiceHandler.removeMessages(THREAD_CB_UPDATE);
            }
            mServiceHandler.sendEmptyMessage(THREAD_CB_UPDATE);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void confirmForOverNougat() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // From API 24 a toast warns when background data is restricted for this app, since
        // requests may then fail.
        if (manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            Toast.makeText(getApplicationContext(), R.string.restrict_background_status, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void writeCache(final String url, final String cacheGroup,
                           final byte[] body) {
        mRequestManager.writeCache(url, cacheGroup, body);
    }

    @Override
    public void deleteCache(final String key) {
        mRequestManager.deleteCache(key);
    }

    @Override
    public void startRunnable(final Runnable r, final long delayMs) {
        // Module runnables run on the service thread, in order with the THREAD_CB_* messages.
        mServiceHandler.postDelayed(r, delayMs);
    }

    @Override
    public void stopRunnable(final Runnable r) {
        mServiceHandler.removeCallbacks(r);
    }

    @Override
    public void updateCredential() {
        mYConnectManager.refreshToken();
    }

    /**
     * A non-null code is sent as given. For null, the code is chosen by browser connection, with
     * the own browser checked before other browsers, and by login state, and the two batch flags
     * report which browser is connected.
     */
    @Override
    public void sendAppCSC(final String code) {
        if (code != null) {
            YJWidgetAdSdkHelper.send(getApplicationContext(), code);
        } else {
            boolean browserConnect = mPreferenceManager.getPreferenceBrowserConnect();
            boolean otherBrowserConnect = mPreferenceManager.getPreferenceOtherBrowserConnect();

            String cscStr = "";
            if (browserConnect) {
                cscStr = mYConnectManager.isLogin() ? "2080179917"
                        : "2080179920";
                YJWidgetAdSdkHelper.setBatchParam("ybrowser",
                        "on");
                YJWidgetAdSdkHelper.setBatchParam("ebrowser",
                        "off");
            } else if (otherBrowserConnect) {
                cscStr = mYConnectManager.isLogin() ? "2080181759"
                        : "2080181760";
                YJWidgetAdSdkHelper.setBatchParam("ybrowser",
                        "off");
                YJWidgetAdSdkHelper.setBatchParam("ebrowser",
                        "on");
            } else {
                cscStr = mYConnectManager.isLogin() ? "2080179916"
                        : "2080179919";
                YJWidgetAdSdkHelper.setBatchParam("ybrowser",
                        "off");
                YJWidgetAdSdkHelper.setBatchParam("ebrowser",
                        "off");
            }

            YJWidgetAdSdkHelper.send(getApplicationContext(), cscStr);
        }
    }

    @Override
    public void setBroadcastReciever(final BroadcastReceiver br, final IntentFilter filter) {
        registerReceiver(br, filter);
    }

    @Override
    public void unsetBroadcastReciever(final BroadcastReceiver br) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; here that is printed and ignored.
            unregisterReceiver(br);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetRemoteView() {
        Collection entries = mModulePairs.values();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            YJWidgetModuleBase module = (YJWidgetModuleBase) it.next();
            module.removeRemoteView();
        }
    }

    /**
     * Supplies the provider class used for the component name, the widget id lookups and the
     * choice of screen broadcast.
     */
    protected abstract Class getWidgetProviderClass();

    /**
     * Static nested class that reaches the service only through the field, and returns false from
     * every message so Handler then runs its own handleMessage.
     */
    protected static class HandlerCallback implements Handler.Callback {
        final AbstractYJWidgetService service;

        protected HandlerCallback(final AbstractYJWidgetService instance) {
            service = instance;
        }

        @Override
        public boolean handleMessage(final Message msg) {
            Set entries = null;
            YJWidgetModuleBase module = null;

            switch (msg.what) {
                case THREAD_CB_INIT:
                    // Guarded because both startFunction and the screen-on handler can post INIT.
                    // The version migration runs first since it can change the module setting that
                    // moduleChanged reads; mIsFirst is cleared only after modules exist.
                    if (service.mIsFirst) {
                        service.checkWidgetVersion();

                        service.mOrientation = service.getResources().getConfiguration().orientation;
                        service.mWidgetColor = service.getPreferenceColorSetting();
                        service.mSavingEnergyModeFlag = service.mPreferenceManager.getPreferenceSavingEnergyMode();
                        // Stamping now means the first full refresh round can come only after 15
                        // minutes; new modules request on their own inside moduleChanged.
                        service.mLastRequestTime = SystemClock.elapsedRealtime();
                        service.moduleChanged();
                        service.mServiceHandler.removeMessages(THREAD_CB_PERIODIC_CHECK);
                        service.mServiceHandler.sendEmptyMessageDelayed(THREAD_CB_PERIODIC_CHECK, REQUEST_INTERVAL);

                        service.mIsFirst = false;

                        service.updateAppWidget();
                    }
                    break;
                case THREAD_CB_UNINIT:
                    entries = service.mModulePairs.entrySet();
                    for (Iterator it = entries.iterator(); it.hasNext(); ) {
                        Map.Entry me = (Map.Entry) it.next();
                        Object obj = me.getValue();
                        module = (YJWidgetModuleBase) obj;

                        module.uninitialize();
                    }
                    // stopSelf leads to onDestroy, which quits this looper.
                    service.mModulePairs.clear();

                    service.stopSelf();
                    break;
                case THREAD_CB_RESPONSE:
                    response(msg);
                    break;
                case THREAD_CB_UPDATE:
                    update();
                    break;
                case THREAD_CB_PREF_CHANGEED:
                    prefChanged(msg);
                    break;
                case THREAD_CB_CHECK_ACTIVEUU:
                    service.checkActiveUu();
                    break;
                case THREAD_CB_PERIODIC_CHECK:
                    // While sleeping the check is not re-posted, so the chain stops until the
                    // screen-on handler schedules it again.
                    if (service.mStatus != Status.SLEEPING) {
                        periodicCheck();
                    }
                    break;
                case THREAD_CB_TIME_TICK:
                    timeTick();
                    break;
                case THREAD_CB_SCREENON:
                    screenOn(msg);
                    break;
                case THREAD_CB_BATTERYCHANGED:
                    service.mBatteryStatus = msg.arg1;
                    service.mBatteryRatio = msg.arg2;

                    changeEcoMode();
                    break;
                case THREAD_CB_RELOAD:
                    // A reload redraws even when the key matched no module.
                    actionModule(msg);

                    service.updateAppWidget();
                    break;
                case THREAD_CB_CLICKED:
                    actionModule(msg);
                    break;
                case THREAD_CB_SCREENOFF:
                    service.mStatus = Status.SLEEPING;
                    service.statusChanged(msg.what);
                    break;
                case THREAD_CB_TIMECHANGED:
                    service.statusChanged(msg.what);

                    // Picks up a new default time zone so later date and hour reads use it.
                    service.mLastWidgetDate.setTimeZone(TimeZone.getDefault());
                    service.updateAppWidget();

                    break;
                case THREAD_CB_ORIENTATIONCHANGED:
                    service.orientationChanged(msg.arg1);
                    break;
                case THREAD_CB_DATECHANGED:
                    updateStatus(msg);
                    break;
                case THREAD_CB_LOGIN:
                case THREAD_CB_LOGOUT:
                    service.statusChanged(msg.what);
                    service.updateAppWidget();
                    break;
                case THREAD_CB_RELOAD_FROM_SEARCHRANKING:
                    // Only creates the module; nothing is requested or redrawn here.
                    service.initSearchRankingModule();
                    break;
                default:
                    break;
            }

            return false;
        }

        /**
         * Every module receives every response, in map order.
         */
        protected void response(final Message msg) {
            Bundle data;
            int code;
            String url;
            String cacheGroup;
            byte[] body;
            int status;
            int flags;

            data = msg.getData();
            code = data.getInt("Code");
            url = data.getString("Url");
            cacheGroup = data.getString("CacheGroup");
            body = data.getByteArray("Data");
            status = data.getInt("Status");
            flags = data.getInt("Flags");

            Set entries = service.mModulePairs.entrySet();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry me = (Map.Entry) it.next();
                Object obj = me.getValue();
                YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

                module.processResponse(code, url, cacheGroup, body, status, flags);
            }
        }

        /**
         * Rebuilds only the clock views and applies them as a partial update, leaving other views
         * as they are. A feed clock replaces the feed slot whatever the rotation picked. It also
         * queues the daily ping check and re-arms the alarm.
         */
        private void timeTick() {
            RemoteViews views = service.createRemoteViews();
            Map.Entry me;
            int index;
            Object obj;
            YJWidgetModuleBase module;

            Set entries = service.mModulePairs.entrySet();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                me = (Map.Entry) it.next();
                obj = me.getValue();
                module = (YJWidgetModuleBase) obj;

                if (module instanceof YJWidgetModuleClock
                        || module instanceof YJWidgetModuleFeedClock) {
                    if (module instanceof YJWidgetModuleClock) {
                        index = (Integer) me.getKey();

                        views.removeAllViews(index);
                        views.addView(index, module.getRemoteView());
                    } else if (module instanceof YJWidgetModuleFeedClock) {
                        views.removeAllViews(FEED_ID);
                        views.addView(FEED_ID, module.getRemoteView());
                    }
                }
            }

            service.mServiceHandler.sendEmptyMessage(THREAD_CB_CHECK_ACTIVEUU);

            service.mWidgetManager.partiallyUpdateAppWidget(
                    service.mWidgetManager.getAppWidgetIds(service.mProvider), views);

            service.setAlarmManager();
        }

        protected void update() {
            service.updateModules();
        }

        /**
         * Redraws only when at least one module reported a change.
         */
        protected void updateStatus(final Message msg) {
            boolean withUpdate = service.statusChanged(msg.what);

            if (withUpdate) {
                service.updateAppWidget();
            }
        }

        /**
         * arg1 is a module key; an unknown key is ignored.
         */
        protected void actionModule(final Message msg) {
            YJWidgetModuleBase module = findById(msg.arg1);
            if (module != null) {
                service.statusChanged(module, msg.what);
            }
        }

        /**
         * Linear scan of the map's keys; returns null when no key equals the index.
         */
        private YJWidgetModuleBase findById(final int index) {
            YJWidgetModuleBase instance = null;
            Set entries = service.mModulePairs.entrySet();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry me = (Map.Entry) it.next();
                int key = (Integer) me.getKey();
                if (key == index) {
                    instance = (YJWidgetModuleBase) me.getValue();
                    break;
                }
            }
            return instance;
        }

        /**
         * Marks the service running, then either starts the first init or refreshes or checks
         * modules, notifies them and reschedules the periodic check from the last request.
         * Example: last round 10 minutes ago gives a 5-minute delay; 20 minutes ago gives a
         * negative value, raised to 1000 ms.
         */
        protected void screenOn(final Message msg) {
            long timeElapsedMs;
            long delayMs;
            service.mStatus = Status.RUNNING;
            if (service.mIsFirst) {
                service.mServiceHandler.sendEmptyMessage(THREAD_CB_INIT);
            } else {
                if (service.mEcoMode != YJWidgetModuleBase.ECO_MODE_NOUPDATE) {
                    // Does nothing unless more than 15 minutes have passed since the last round.
                    startRequest(false);
                } else {
                    checkExpire();
                }

                service.statusChanged(msg.what);

                timeElapsedMs = SystemClock.elapsedRealtime() - service.mLastRequestTime;
                delayMs = REQUEST_INTERVAL - timeElapsedMs;
                if (delayMs < 1000) {
                    delayMs = 1000;
                }

                service.mServiceHandler.removeMessages(THREAD_CB_PERIODIC_CHECK);
                service.mServiceHandler.sendEmptyMessageDelayed(THREAD_CB_PERIODIC_CHECK, delayMs);
                service.updateAppWidget();
            }
        }

        /**
         * The key in msg.obj must be non-null, since contains is called on it. Keys containing
         * "Color" and the date_time key only redraw; browser is ignored; unknown keys go to every
         * module.
         */
        protected void prefChanged(final Message msg) {
            String action = (String) msg.obj;
            boolean withUpdate = false;

            if ("browser".equals(action)) {
                // pass through.
            } else if (action.contains("Color")) {
                withUpdate = true;
            } else if ("color_4x1".equals(action)
                    && "4_1".equals(service.mWidgetType)) {
                String colorSetting = service.getPreferenceColorSetting();

                service.colorChanged(colorSetting);
                withUpdate = true;
            } else if ("color_4x2".equals(action)
                    && "4_2".equals(service.mWidgetType)) {
                String colorSetting = service.getPreferenceColorSetting();

                service.colorChanged(colorSetting);
                withUpdate = true;
            } else if ("module_4x1".equals(action)
                    && "4_1".equals(service.mWidgetType)) {
                service.moduleChanged();
                withUpdate = true;
            } else if ("module_4x2".equals(action)
                    && "4_2".equals(service.mWidgetType)) {
                service.moduleChanged();
                withUpdate = true;
            } else if ("vassist".equals(action)) {
                service.mIsRelateVAssist = YJWidgetVAssistManager
                        .isRelateWithVAssist(service.getApplicationContext());

                withUpdate = true;
            } else if ("saving_energy".equals(action)) {
                service.mSavingEnergyModeFlag = service.mPreferenceManager.getPreferenceSavingEnergyMode();
                changeEcoMode();
            } else if("date_time".equals(action)){
                    withUpdate = true;
            } else {
                Set entries = service.mModulePairs.entrySet();
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    Map.Entry me = (Map.Entry) it.next();
                    Object obj = me.getValue();
                    YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

                    withUpdate |= module.preferenceChanged(action);
                }
            }

            if (withUpdate) {
                service.updateAppWidget();
            }
        }

        /**
         * Mode 1 with saving off; with saving on, 3 at or below 30 percent when not charging, else
         * 2. Example: 25 percent discharging gives 3, 25 percent charging gives 2.
         */
        protected void changeEcoMode() {
            if (!service.mSavingEnergyModeFlag) {
                service.ecoModeChanged(1);
            } else if (service.mSavingEnergyModeFlag) {
                if (service.mBatteryRatio <= LOW_BATTERY_RATIO
                        && service.mBatteryStatus != BatteryManager.BATTERY_STATUS_CHARGING) {
                    service.ecoModeChanged(3);
                } else {
                    service.ecoModeChanged(2);
                }
            }
        }

        /**
         * Modes 1 and 2 run a full refresh, mode 3 only an expiry check, other modes neither; the
         * next check is always queued 15 minutes out.
         */
        protected void periodicCheck() {
            boolean withUpdate = false;

            switch (service.mEcoMode) {
                case 2:
                case 1:
                    withUpdate = startRequest();
                    break;
                case 3:
                    withUpdate = checkExpire();
                    break;
                default:
                    break;
            }

            if (withUpdate) {
                service.updateAppWidget();
            }

            service.mServiceHandler.removeMessages(THREAD_CB_PERIODIC_CHECK);
            service.mServiceHandler.sendEmptyMessageDelayed(THREAD_CB_PERIODIC_CHECK, REQUEST_INTERVAL);
        }

        protected boolean startRequest() {
            return startRequest(true);
        }

        /**
         * Runs a round only when more than 15 minutes have passed: at 900,000 ms the answer is
         * false, at 900,001 true. The stamp is updated before requests start, and withIcon is
         * passed to every module.
         */
        protected boolean startRequest(final boolean withIcon) {
            long now = SystemClock.elapsedRealtime();
            long timeElapsedMs = now - service.mLastRequestTime;
            boolean withUpdate = timeElapsedMs > REQUEST_INTERVAL;

            if (withUpdate) {
                service.mLastRequestTime = now;
                Set entries = service.mModulePairs.entrySet();
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    Map.Entry me = (Map.Entry) it.next();
                    Object obj = me.getValue();
                    YJWidgetModuleBase module = (YJWidgetModuleBase) obj;

                    module.startRequest(withIcon);
                }
            }

            return withUpdate;
        }

        /**
         * Same 15-minute gate as startRequest; the result is whatever statusChanged returns for
         * the expiry check.
         */
        protected boolean checkExpire() {
            long now = SystemClock.elapsedRealtime();
            long timeElapsedMs = now - service.mLastRequestTime;
            boolean withUpdate = timeElapsedMs > REQUEST_INTERVAL;

            if (withUpdate) {
                service.mLastRequestTime = now;
                withUpdate = service.statusChanged(THREAD_CB_CHECK_EXPIRE);
            }

            return withUpdate;
        }
    }
}
