package jp.co.weltalin.android.common.versioncheck;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetNotificationManager;

/**
 * Stand-in for the update-check service of the maker's common library, which asks the maker's
 * update server. Here the update file is plain text, the latest version code of the app (the
 * web-API stand-in serves it). A start with a URL reads that file on a worker thread, at most once
 * a day for the same URL unless forced, and keeps the result; when the version read is above the
 * installed one, a notice tells of it once, and its tap opens the app's market page. A file that
 * can't be read tells nothing. a() checks from a screen with the URL of the last result: force
 * reads the file again now, notify tells again of a version already told.
 */
public class YVersionCheckService extends Service {

    private static final String TAG = "YVersionCheckService";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_FORCE = "force";
    private static final String EXTRA_NOTIFY = "notify";
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;
    /** Not one of YJWidgetNotificationManager's ids. */
    private static final int NOTIFICATION_ID = 1;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, YVersionCheckService.class).putExtra(EXTRA_URL, url);
    }

    public static void a(Activity activity, boolean force, boolean notify) {
        activity.startService(new Intent(activity, YVersionCheckService.class)
                .putExtra(EXTRA_FORCE, force).putExtra(EXTRA_NOTIFY, notify));
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    check(intent);
                } catch (Exception e) {
                    Log.w(TAG, "no update check: " + e);
                }
                stopSelf(startId);
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private void check(Intent intent) throws Exception {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        String url = intent.getStringExtra(EXTRA_URL) != null
                ? intent.getStringExtra(EXTRA_URL) : prefs.getString(EXTRA_URL, null);
        if (url == null) {
            return;
        }
        boolean force = intent.getBooleanExtra(EXTRA_FORCE, false);
        boolean notify = intent.getBooleanExtra(EXTRA_NOTIFY, false);
        long now = System.currentTimeMillis();
        if (force || !url.equals(prefs.getString(EXTRA_URL, null)) || now - prefs.getLong("time", 0) > INTERVAL) {
            int served = read(url);
            prefs.edit().putString(EXTRA_URL, url).putInt("version", served).putLong("time", now).commit();
        }
        int latest = prefs.getInt("version", 0);
        int installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        if (latest > installed && (notify || latest != prefs.getInt("told", 0))) {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String text = getString(R.string.version_check_notice);
            YJWidgetNotificationManager.notify(this, NOTIFICATION_ID, YJWidgetNotificationManager.ICON_NOTIFICATION,
                    text, getString(R.string.app_name), text, market);
            prefs.edit().putInt("told", latest).commit();
        }
    }

    /** The version code the update file at url holds. */
    private static int read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            return Integer.parseInt(reader.readLine().trim());
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
