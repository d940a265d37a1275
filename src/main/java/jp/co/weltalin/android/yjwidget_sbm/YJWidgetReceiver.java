/*
 * Registers itself for screen, time, date, battery, external-app, package, preference and login
 * broadcasts, and turns each one into a single call on the Listener given to registerReceiver.
 * onReceive reads the listener once and ignores intents that arrive with no listener or no action.
 * It then pulls out the uid and any extras needed and picks one Listener method by action.
 * unregisterReceiver removes both registrations at once and clears the listener, so late
 * broadcasts are dropped.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;

import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager;

/**
 * Hands the system and app broadcasts a widget service follows on to its Listener.
 */
public class YJWidgetReceiver extends BroadcastReceiver {

    /**
     * What the widget service is told.
     */
    public interface Listener {
        void onScreenOn();

        void onScreenOff();

        void onTimeChanged();

        void onDateChanged();

        void onPreferenceChanged(List keys);

        void onInstalledYBrowser(int uid);

        void onInstalledVAssist(int uid);

        void onUninstalledApp(int uid);

        void onReplacedApp(int uid);

        void onExternalAppChanged();

        void onBatteryChanged(int status, int scale, int level);

        void onLogin();

        void onLogout();
    }

    /**
     * Null before registerReceiver and after unregisterReceiver; while it is null, onReceive does
     * nothing.
     */
    private Listener mListener = null;

    public void registerReceiver(Context context, Listener listener) {
        // The listener is set before registering because ACTION_BATTERY_CHANGED is sticky: its
        // last value is delivered as soon as the filter is registered.
        mListener = listener;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(YJWidgetPreferenceManager.ACTION_PREFERENCE_CHANGED);
        filter.addAction(YConnectManager.ACTION_YCONNECT_LOGIN);
        filter.addAction(YConnectManager.ACTION_YCONNECT_LOGOUT);
        // With no handler given, broadcasts arrive on the main thread of the context's process.
        context.registerReceiver(this, filter);

        // Package broadcasts carry a package: data URI and match only a filter with that scheme.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addDataScheme("package");
        context.registerReceiver(this, packageFilter);
    }

    public void unregisterReceiver(Context context) {
        try {
            // The same receiver is registered under two filters, and one call removes both. An
            // IllegalArgumentException for a receiver that is not registered is swallowed, so a
            // second call only clears the listener.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
        }
        mListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A local copy, so an unregister during dispatch cannot null the listener between the
        // check and the call.
        Listener listener = mListener;
        String action = intent.getAction();
        if (listener == null || action == null) {
            return;
        }
        // Only the package branches use this; package broadcasts carry EXTRA_UID, and without it
        // the value is -1.
        int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            // Time and time zone changes both map to onTimeChanged.
            listener.onTimeChanged();
        } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            listener.onDateChanged();
        } else if (YJWidgetPreferenceManager.ACTION_PREFERENCE_CHANGED.equals(action)) {
            // A preference broadcast without the list of changed keys is dropped.
            List keys = intent.getStringArrayListExtra(YJWidgetPreferenceManager.EXTRA_PREFERENCE_CHANGED);
            if (keys != null) {
                listener.onPreferenceChanged(keys);
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Uri data = intent.getData();
            // For a package: URI, the scheme-specific part is the package name.
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            // Only these two packages trigger install callbacks; other installs are ignored, and a
            // null name matches neither. An update also sends ACTION_PACKAGE_ADDED, so updating
            // either app calls its install callback too.
            if (YJWidgetBrowserManager.PACKAGENAME_YBROWSER.equals(packageName)) {
                listener.onInstalledYBrowser(uid);
            } else if (YJWidgetVAssistManager.PACKAGENAME_VASSIST.equals(packageName)) {
                listener.onInstalledVAssist(uid);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // During an update the system sends REMOVED with EXTRA_REPLACING true before ADDED and
            // REPLACED; skipping it keeps an update from being reported as an uninstall.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                listener.onUninstalledApp(uid);
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // Reports the replacement of any package, with no filtering by name.
            listener.onReplacedApp(uid);
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)
                || Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            listener.onExternalAppChanged();
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Missing extras give status unknown, with scale and level 0, so a listener dividing
            // level by scale must handle a scale of 0.
            listener.onBatteryChanged(
                    intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0),
                    intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        } else if (YConnectManager.ACTION_YCONNECT_LOGIN.equals(action)) {
            listener.onLogin();
        } else if (YConnectManager.ACTION_YCONNECT_LOGOUT.equals(action)) {
            listener.onLogout();
        }
    }
}
