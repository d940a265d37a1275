/*
 * Copies WebView load progress onto both the main and the sliding progress bar, with the same
 * values.
 */
package jp.co.weltalin.android.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {

	ProgressChromeClient(final BaseBrowserActivity parent, final ProgressBar progressBar, final ProgressBar slidingProgressBar) {
		this.parent = parent;
		this.progressBar = progressBar;
		this.slidingProgressBar = slidingProgressBar;
	}
	private final BaseBrowserActivity parent;
	private final ProgressBar progressBar;
	private final ProgressBar slidingProgressBar;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Primary progress is scaled by 10 and secondary by 15. At 40, primary is 400 and
		// secondary 600, so the secondary bar runs ahead.
		progressBar.setProgress(newProgress * 10);
		slidingProgressBar.setProgress(newProgress * 10);
		progressBar.setSecondaryProgress(newProgress * 15);
		slidingProgressBar.setSecondaryProgress(newProgress * 15);
	}
}
