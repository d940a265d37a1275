/*
 * Runnable that applies a requested state and text to the recognize view, then records that state
 * as current.
 */
package jp.co.weltalin.android.yjvoice.screen;

/**StateUpdateTask*/
class StateUpdateTask implements Runnable {
	final RecognizeView view;
	final RecognizeView.STATE state;
	final String text;
	StateUpdateTask(RecognizeView view, RecognizeView.STATE state, String text){
		this.view = view;
		this.state = state;
		this.text = text;
	}
	@Override
	public void run() {
		do {
			// already hidden: nothing to do
			if (state == RecognizeView.STATE.HIDE && view.state == RecognizeView.STATE.HIDE) break;

			// updateView runs before the field is assigned, so during the update view.state still
			// holds the previous state.
			view.updateView(state, text);
			view.state = state;
		} while (false);
	}
}
