package jp.co.weltalin.android.yjvoice;

/**
 * Carries one hub notification from oldListener to newListener.
 */
class NotifyTask implements Runnable {
	final LocalNotification notification;
	final LocalNotification.OnNotificationListener oldListener;
	final LocalNotification.OnNotificationListener newListener;
	final int value;
	final boolean interrupt;
	NotifyTask(LocalNotification notification, LocalNotification.OnNotificationListener oldListener,
			LocalNotification.OnNotificationListener newListener, final boolean interrupt, final int value) {
		this.notification = notification;
		this.oldListener = oldListener;
		this.newListener = newListener;
		this.interrupt = interrupt;
		this.value = value;
	}

	@Override
	public void run() {
		// A listener is never sent its own notice: the task delivers only when sender and receiver
		// differ by identity.
		if(oldListener != newListener) {
			newListener.OnNotification(interrupt, value);
		}
	}
}
