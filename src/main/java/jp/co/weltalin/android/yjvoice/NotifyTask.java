/*
 * Delivers one interrupt flag and integer value to a single target listener's OnNotification when
 * run. When the target is the same object as the source, nothing is delivered, so a sender is
 * never told of its own notice.
 */
package jp.co.weltalin.android.yjvoice;

/**
 * Carries one hub notification from its source to one target listener.
 */
class NotifyTask implements Runnable {
	final LocalNotification notification;
	final LocalNotification.OnNotificationListener source;
	final LocalNotification.OnNotificationListener target;
	final int value;
	final boolean interrupt;
	NotifyTask(LocalNotification notification, LocalNotification.OnNotificationListener source,
			LocalNotification.OnNotificationListener target, final boolean interrupt, final int value) {
		this.notification = notification;
		this.source = source;
		this.target = target;
		this.interrupt = interrupt;
		this.value = value;
	}

	@Override
	public void run() {
		if(source != target) {
			target.OnNotification(interrupt, value);
		}
	}
}
