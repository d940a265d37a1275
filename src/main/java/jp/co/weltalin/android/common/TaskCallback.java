package jp.co.weltalin.android.common;

/**
 * Told by a RequestTask when it ends.
 */
interface TaskCallback {

    /** The task ended, finished or cancelled. */
    void onTaskFinished(RequestTask task);

    /** The task finished normally, after onTaskFinished. */
    void onAllFinished();
}
