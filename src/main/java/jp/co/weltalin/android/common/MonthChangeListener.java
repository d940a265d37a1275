/*
 * Passes the end of a month-roller change on to the DateRollerController with true, so the day
 * items are rebuilt for the new month's length.
 */
package jp.co.weltalin.android.common;

class MonthChangeListener implements CompletionCallback {
	
	MonthChangeListener(final DateRollerController controller) {
		this.controller = controller;
	}
	private final DateRollerController controller;

	@Override
	public void onDone() {
		controller.notifyDateChanged(true);
	}

}
