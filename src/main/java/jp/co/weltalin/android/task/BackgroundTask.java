package jp.co.weltalin.android.task;

/**
 * A piece of work that a background thread performs.
 */
public interface BackgroundTask {

    void perform();
}
