/*
 * Background service that queues file downloads sent in start intents, hands them to the shared
 * LoadTaskManager, writes each result to external storage and reports by notification, toast, or a
 * callback to bound clients. A start arms a repeating 3-second alarm whose broadcast reaches
 * DownloadReceiver, which calls checkTask; checkTask drains the queue into load tasks and, once
 * the queue is empty, fires callbacks and then stops the alarm while bound or stops the whole
 * service otherwise. Each result arrives first in onFinishedInBackground, which writes the file,
 * then in onFinished, which informs the user. mFinishedItemCount and mError carry state between
 * these steps.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.co.weltalin.android.common.LoadTask;
import jp.co.weltalin.android.common.LoadTaskListener;
import jp.co.weltalin.android.common.LoadTaskManager;
import jp.co.weltalin.android.yjwidget_sbm.common.YDownloadFileUtils;

public class YJWidgetBrowserDownloadService extends Service implements LoadTaskListener {
    public static final String EXTRA_DOWNLOAD_URL = "jp.co.weltalin.android.yjwidget.EXTRA_DOWNLOAD_URL";
    public static final String EXTRA_DOWNLOAD_FILE_NAME = "jp.co.weltalin.android.yjwidget.EXTRA_DOWNLOAD_FILE_NAME";
    public static final String EXTRA_DOWNLOAD_MIMETYPE = "jp.co.weltalin.android.yjwidget.EXTRA_DOWNLOAD_MIMETYPE";
    private static final String MIME_TYPE_PKG = "application/vnd.android.package-archive";

    private static final String INTENT_ACTION_TASK_CHECK = "intent_action_task_check";
    private static final int TIMER_INTERVAL = 3000;
    /**
     * Setting the manager's limit to the largest int means no practical size cap.
     */
    private static final int MAX_DOWNLOAD_SIZE = Integer.MAX_VALUE;
    
    public YDownloadFileUtils mDFU;
    private DownloadReceiver mDownloadReceiver = new DownloadReceiver(this);
    /**
     * Raised when a download is written or skipped for missing storage, lowered in onFinished; a
     * positive value when the queue is empty makes checkTask call the bound clients.
     */
    private int mFinishedItemCount = 0;
    /**
     * Result of the latest write, set in the background step and read by sendNotification and
     * sendToast to choose between a notification and a failure toast.
     */
    private boolean mError = false;
    /**
     * Clients registered here receive finished() from callback().
     */
    final RemoteCallbackList mCallbackList = new RemoteCallbackList();
    private boolean mOnBind = false;
    private boolean mIsRunning = false;
    private Queue mDownloadQueue = new ConcurrentLinkedQueue();
    private IYJWidgetBrowserDownloadService.Stub mDownloadServiceIf = new DownloadServiceBinder(this);
    
    @Override
    public IBinder onBind(final Intent intent) {
        IBinder retBinder = null;
        String action = IYJWidgetBrowserDownloadService.class.getName();
        // Binding succeeds only when the action is the interface's own class name; any other
        // action gets null, so that bind does not connect.
        if(action.equals(intent.getAction())){
            mOnBind = true;
            retBinder = mDownloadServiceIf;
        }
        return retBinder;
    }
    
    @Override
    public boolean onUnbind(final Intent intent) {
        mOnBind = false;
        // Once the client leaves, checkTask runs unbound, so an empty queue stops the service
        // itself rather than only the alarm.
        checkTask();
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        mDFU = new YDownloadFileUtils(getApplicationContext());
        // onCreate runs before any onBind, so mOnBind is still false here and the receiver is
        // registered.
        if (!mOnBind) {
            registerReceiver(mDownloadReceiver, new IntentFilter(INTENT_ACTION_TASK_CHECK));
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null && intent.hasExtra(EXTRA_DOWNLOAD_URL)) {
            String urlString = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            // Only the last path segment of the requested name is kept.
            String saveName = toBaseFileName(intent.getStringExtra(EXTRA_DOWNLOAD_FILE_NAME));
            String mimeType = intent.getStringExtra(EXTRA_DOWNLOAD_MIMETYPE);

            // A missing URL or name drops the request, but the alarm still starts; its first tick
            // then finds the queue empty and shuts down.
            if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(saveName)) {
                mDownloadQueue.add(new YJWidgetDownloadTask(-1,
                        urlString, saveName, mimeType));
            }
            if (!mIsRunning) {
                startTimer();
            }
        }
        // With START_STICKY_COMPATIBILITY the system may restart the service with a null intent,
        // which the null check above covers.
        return Service.START_STICKY_COMPATIBILITY;
    }

    /**
     * Returns the final path component, e.g. "a/b/c.apk" becomes "c.apk"; null input and the names
     * "." and ".." give null, which onStartCommand treats as an invalid request.
     */
    private static String toBaseFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    @Override
    public void onDestroy() {
        if (!mOnBind) {
            stopTimer();
            unregisterReceiver(mDownloadReceiver);
        }
        super.onDestroy();
    }

    /**
     * Runs on each alarm tick and from onUnbind.
     */
    final void checkTask() {
        int downloadLength = mDownloadQueue.size();
        // With an empty queue the loop below runs zero times, so this branch only reports and
        // shuts down.
        if (downloadLength <= 0) {
            if (mFinishedItemCount > 0) {
                callback();
            }

            if (mOnBind) {
                stopTimer();
            } else {
                stopSelf();
            }
        }
        // Without external storage every queued item is counted as finished but never downloaded,
        // so the next empty check still calls the clients.
        boolean unavailable = !YDownloadFileUtils.isExternalAvailable();
        if (unavailable) {
            mError = true;
        }
        final LoadTaskManager manager = LoadTaskManager.getInstance();
        manager.setMaxDownloadSize(MAX_DOWNLOAD_SIZE);
        // The loop polls only as many items as the earlier size snapshot counted.
        for (int i = 0; i < downloadLength; i++) {
            YJWidgetDownloadTask item = (YJWidgetDownloadTask) mDownloadQueue.poll();
            if (unavailable) {
                synchronized (this) { mFinishedItemCount++; }
            } else {
                manager.startTask(item.getUrl(), this, null, item);
            }
        }
        mDownloadQueue.clear();
    }

    /**
     * Called from onFinishedInBackground. A missing stream or unavailable storage marks an error
     * and skips both the write and the media-scan broadcast; after a successful write the scan
     * broadcast lets media apps index the saved file.
     */
    private void finishedDownload(LoadTask task) {
        synchronized (this) { mFinishedItemCount++; }
        // Cleared first so that this download's own outcome decides mError.
        mError = false;
        boolean error = false;
        if (task.getStream() == null) error = true;
        YDownloadFileUtils yDFU = new YDownloadFileUtils(getApplicationContext());
        if (!YDownloadFileUtils.isExternalAvailable()) error = true;
        YJWidgetDownloadTask yTask = (YJWidgetDownloadTask) task.getTag();
        if (!error) {
            if (!yDFU.writeFile(yTask.getFileName(), false, task.getStream())) {
                mError = true;
            }
        } else {
            mError = true;
        }
        if (!error) {
            String path = yDFU.getFilePath(yTask.getFileName(), false);
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            this.sendBroadcast(intent);
        }
    }
    
    /**
     * When mError is set, a failure toast is shown instead of the finished-download notification.
     */
    private void sendNotification(File file, String mimeType) {
        if (!mError) {
            YJWidgetNotificationManager.notifyFinishDownload(getApplicationContext(), file, mimeType);
        } else {
            sendToast();
        }
    }

    private void sendToast() {
        if (mError) {
            Toast.makeText(getApplicationContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void startTimer() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires at once and then every 3000 ms of elapsed time, waking the device, until stopTimer
        // cancels it.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                TIMER_INTERVAL, getPendingIntent());
        mIsRunning = true;
    }

    private void stopTimer() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(getPendingIntent());
        mIsRunning = false;
    }

    /**
     * The same action and request code 0 yield a matching PendingIntent each call, which is what
     * lets stopTimer cancel the alarm that startTimer set.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_TASK_CHECK);
        return PendingIntent.getBroadcast(this, 0, intent, 0);
    }

    @Override
    public void onStarted(LoadTask task) {}

    @Override
    public void onCancelled(LoadTask task) {}

    @Override
    public boolean onFinishedInBackground(LoadTask task) {
        finishedDownload(task);
        return true;
    }

    @Override
    public void onFinished(LoadTask task) {
        YJWidgetDownloadTask yTask = (YJWidgetDownloadTask) task.getTag();
        if (yTask != null) {
            String savePath = mDFU.getFilePath(yTask.getFileName(), false);
            String mimeType = yTask.getMimeType();
            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(mimeType)) {
                sendNotification(new File(savePath), mimeType);

                // Package archives also open the install screen through ACTION_VIEW;
                // FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to
                // start from.
                if (MIME_TYPE_PKG.equals(mimeType)) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(savePath)), mimeType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            } else {
                sendToast();
            }
            // Balances the increment from finishedDownload, but only when the task carries a
            // download tag.
            synchronized (this) { mFinishedItemCount--; }
        }
    }

    @Override
    public void onConnected(LoadTask task) {}

    /**
     * beginBroadcast and finishBroadcast must pair, and only one broadcast may run at a time,
     * hence synchronized; a RemoteException from a dead client is ignored so the remaining clients
     * are still called.
     */
    private synchronized void callback() {
        int N = mCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                ((IYJWidgetBrowserDownloadServiceCallback) mCallbackList.getBroadcastItem(i)).finished();
            } catch (RemoteException e) {
            }
        }
        mCallbackList.finishBroadcast();
    }
}
