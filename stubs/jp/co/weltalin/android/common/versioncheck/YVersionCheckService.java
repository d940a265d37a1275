package jp.co.weltalin.android.common.versioncheck;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the update-check service. It has no update server to ask, so each start ends
 * without a result.
 */
public class YVersionCheckService extends Service {

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, YVersionCheckService.class);
    }

    public static void a(Activity activity, boolean force, boolean notify) {
        activity.startService(createIntent(activity, null));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
