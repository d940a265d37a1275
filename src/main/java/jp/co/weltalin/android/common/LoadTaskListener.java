package jp.co.weltalin.android.common;

/**
 * This is an interface for callback notification.
 */
public interface LoadTaskListener {

	/**
	 * This is a callback when processing starts.
	 * @param task a LoadTask object
	 */
	public void onStarted(final LoadTask task);

	/**
	 * This is a callback when connection completed.
	 * @param task a LoadTask object
	 */
	public void onConnected(final LoadTask task);

	/**
	 * This is a callback when data loading completed.
	 * @param task a LoadTask  object
	 * @return true: running in background
	 */
	public boolean onFinishedInBackground(final LoadTask task);

	/**
	 * This is a callback when data loading completed (UI Thread).
	 * @param task a LoadTask object
	 */
	public void onFinished(final LoadTask task);

	/**
	 * This is a callback when processing aborted.
	 * @param task a LoadTask object
	 */
	public void onCancelled(final LoadTask task);

}
