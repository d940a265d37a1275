/*
 * Passes the end of a day-roller change on to the DateRollerController, without rebuilding the day
 * items.
 */
package jp.co.weltalin.android.common;

class DayChangeListener implements CompletionCallback {
	
	DayChangeListener(final DateRollerController controller) {
		this.controller = controller;
	}
	private final DateRollerController controller;

	@Override
	public void onDone() {
		controller.notifyDateChanged(false);
	}

}
