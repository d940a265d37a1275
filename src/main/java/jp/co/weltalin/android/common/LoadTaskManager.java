package jp.co.weltalin.android.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Loads URLs in the background for LoadTaskListeners. At most three loads run at once; further
 * ones wait in order and start as running ones end. Call it on the UI thread.
 */
public class LoadTaskManager implements TaskCallback {

    private static final int MAX_TASK = 3;

    private static LoadTaskManager instance = null;

    private final LinkedList<LoadTask> pendingQueue = new LinkedList<LoadTask>();

    private final ArrayList<RequestTask> runningTasks = new ArrayList<RequestTask>();

    private final CancelHandler handler = new CancelHandler(this);

    private int maxDownloadSize = Integer.MAX_VALUE;

    public static synchronized LoadTaskManager getInstance() {
        if (instance == null) {
            instance = new LoadTaskManager();
        }
        return instance;
    }

    /**
     * @param size a response whose Content-Length reaches this size yields no stream
     */
    public void setMaxDownloadSize(int size) {
        maxDownloadSize = size;
    }

    int getMaxDownloadSize() {
        return maxDownloadSize;
    }

    public void load(String url, LoadTaskListener listener, Object tag) {
        startTask(url, listener, null, tag);
    }

    /**
     * @param headers request headers, or null
     * @param tag any object, handed back through the LoadTask
     */
    public void startTask(String url, LoadTaskListener listener, Map headers, Object tag) {
        LoadTask task = new LoadTask(url, listener, headers, tag);
        if (runningTasks.size() < MAX_TASK) {
            start(task);
        } else {
            pendingQueue.add(task);
        }
    }

    /**
     * Cancels the waiting and running loads of this URL; their listeners get onCancelled.
     */
    public void cancel(String url) {
        cancel(url, false);
    }

    public void cancelAll() {
        cancel(null, true);
    }

    private void cancel(String url, boolean all) {
        for (Iterator<LoadTask> it = pendingQueue.iterator(); it.hasNext();) {
            LoadTask task = it.next();
            if (all || task.getUrl().equals(url)) {
                it.remove();
                if (task.getListener() != null) {
                    handler.sendMessage(handler.obtainMessage(0, task));
                }
            }
        }
        for (RequestTask task : new ArrayList<RequestTask>(runningTasks)) {
            if (all || task.getRequest().getUrl().equals(url)) {
                task.cancel(true);
            }
        }
    }

    private void start(LoadTask task) {
        RequestTask requestTask = new RequestTask(this);
        // Set before execute, so a task cancelled before it runs still names its load.
        requestTask.request = task;
        runningTasks.add(requestTask);
        if (task.getListener() != null) {
            task.getListener().onStarted(task);
        }
        requestTask.execute(new LoadTask[] { task });
    }

    @Override
    public void onTaskFinished(RequestTask task) {
        runningTasks.remove(task);
        while (runningTasks.size() < MAX_TASK && !pendingQueue.isEmpty()) {
            start(pendingQueue.remove());
        }
    }

    @Override
    public void onAllFinished() {
        AppLog.verbose("running " + runningTasks.size() + ", waiting " + pendingQueue.size());
    }
}
