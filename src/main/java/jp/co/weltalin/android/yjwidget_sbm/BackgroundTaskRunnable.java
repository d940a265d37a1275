/*
 * Adapts a BackgroundTask to Runnable: run calls the task's perform on whichever thread executes
 * the Runnable.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import jp.co.weltalin.android.task.BackgroundTask;

/**
 * Runnable that performs a BackgroundTask.
 */
final class BackgroundTaskRunnable implements Runnable {

    final BackgroundTask    task;    // 親Task

    BackgroundTaskRunnable( final BackgroundTask task ) {
        this.task = task;
    }


    @Override
    public void run() {
        task.perform();
    }
}
