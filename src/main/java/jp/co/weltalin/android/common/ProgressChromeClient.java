package jp.co.weltalin.android.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {

	ProgressChromeClient(final BaseBrowserActivity parent, final ProgressBar first, final ProgressBar second) {
		this.parent = parent;
		this.firstProgress = first;
		this.secondProgress = second;
	}
	private final BaseBrowserActivity parent;
	private final ProgressBar firstProgress;
	private final ProgressBar secondProgress;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports progress from 0 to 100. Primary progress is scaled by 10 and secondary
		// by 15, so 50 gives 500 and 750, and the secondary bar runs ahead.
		firstProgress.setProgress(newProgress * 10);
		secondProgress.setProgress(newProgress * 10);
		firstProgress.setSecondaryProgress(newProgress * 15);
		secondProgress.setSecondaryProgress(newProgress * 15);
	}
}
