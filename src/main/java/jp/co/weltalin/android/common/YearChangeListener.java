/*
 * Passes the end of a year-roller change on to the DateRollerController with true, so the day
 * items are rebuilt, since leap years change February's length.
 */
package jp.co.weltalin.android.common;

class YearChangeListener implements CompletionCallback {
	
	YearChangeListener(final DateRollerController controller) {
		this.controller = controller;
	}
	private final DateRollerController controller;

	@Override
	public void onDone() {
		controller.notifyDateChanged(true);
	}

}
