/*
 * Starts crash reporting and the ad SDK when the process starts, and manages an ongoing
 * notification that carries search, voice-search and settings buttons. setNotification builds the
 * notification around the views from bindViews and posts it under a fixed id, and
 * deleteNotification cancels that same id, so the two stay paired through NOTIFICATION_SERVICE_ID.
 * getConfig builds the string key/value settings passed to the ad SDK helper at startup.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.smrtbeat.SmartBeat;

import java.util.Properties;

import jp.co.weltalin.android.common.ApplicationHolder;
import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;

public class YJWidgetApplication extends ApplicationHolder {

    private static final boolean TEST_MODE = false;
    /**
     * Reposting under this id replaces the existing notification instead of adding a second one;
     * it is also the base for the voice and settings request codes in bindViews.
     */
    private static final int NOTIFICATION_SERVICE_ID = 13000091;

    @Override
    public void onCreate() {
        super.onCreate();
        SmartBeat.initAndStartSession(this, getString(R.string.smartbeat_app_id));
        YJWidgetAdSdkHelper.start(this, getConfig());
        // The notification is posted here only when the notification-widget setting is on, and
        // because onCreate runs at each process start it is restored whenever the process is
        // recreated.
        if (YJWidgetUtils.useNotificationWidget(this)) {
            setNotification(this.getApplicationContext());
        }
    }

    public static void setNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);
        android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(
                context);
        // setOngoing keeps the notification from being swiped away, so it stays until
        // deleteNotification cancels it.
        notificationBuilder
                .setSmallIcon(R.drawable.notification_small_icon)
                .setTicker("Yahoo!検索でいつでもどこでも検索！")
                .setContent(bindViews(context))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        notificationManager.notify(NOTIFICATION_SERVICE_ID, notificationBuilder.build());
    }

    public static void deleteNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_SERVICE_ID);
    }

    /**
     * The three buttons use request codes 0, id+1 and id+2, so their PendingIntents stay separate
     * even if the intents compare equal; FLAG_UPDATE_CURRENT on the last two replaces the extras
     * of an existing matching PendingIntent.
     */
    public static RemoteViews bindViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification);
        // home
        views.setOnClickPendingIntent(2131624229, PendingIntent.getActivity(context, 0,
                YJWidgetSearchActivity.makeSearchIntent(context), 0));
        // voice
        views.setOnClickPendingIntent(
                R.id.button_voice,
                PendingIntent.getActivity(context, NOTIFICATION_SERVICE_ID+1,
                        YJWidgetSearchActivity.makeVoiceSearchIntent(context),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        // setting
        views.setOnClickPendingIntent(
                R.id.button_setting,
                PendingIntent.getActivity(context, NOTIFICATION_SERVICE_ID+2,
                        YJWidgetSettingsNotificationActivity.makeIntent(context),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }

    /**
     * Properties holds only strings, so numeric settings such as 20 buffer rows, a 20-second flush
     * and compression level 9 are stored as text.
     */
    private Properties getConfig() {
        Properties config = new Properties();
        config.setProperty("CONFIG_KEY_APP_NAME", this.getString(R.string.app_name));
        config.setProperty("CONFIG_KEY_APP_VERSION", "3.1.9");
        config.setProperty("CONFIG_KEY_APP_SPACEID", this.getString(R.string.ad_sp_id));
        config.setProperty("CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS", "20");
        config.setProperty("CONFIG_KEY_FLUSH_FREQUENCY_SECONDS", "20");
        config.setProperty("CONFIG_KEY_COMPRESSION", Integer.toString(9));
        config.setProperty("CONFIG_KEY_YQL_SERVER_PRODUCTION", "production");
        return config;
    }
}
