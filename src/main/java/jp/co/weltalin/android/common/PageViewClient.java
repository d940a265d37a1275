/*
 * Keeps a browser screen's title, stop, close and progress widgets in step with WebView page
 * loads. Each widget is held twice, a main copy and a sliding copy, and both are updated together.
 * Page start and finish swap the stop and close buttons and show or hide the progress bars. Most
 * other callbacks pass their arguments on to the parent activity's matching Ex method. Links with
 * device schemes such as market, mailto, geo, tel or voicemail go to other activities instead of
 * loading in the WebView.
 */
package jp.co.weltalin.android.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

class PageViewClient extends WebViewClient {

	PageViewClient(BaseBrowserActivity parent, TextView titleView, TextView slidingTitleView, Button stopButton, Button slidingStopButton,
			Button closeButton, Button slidingCloseButton, ProgressBar progressBar, ProgressBar slidingProgressBar) {
		this.parent = parent;
		this.titleView = titleView;
		this.slidingTitleView = slidingTitleView;
		this.stopButton = stopButton;
		this.slidingStopButton = slidingStopButton;
		this.closeButton = closeButton;
		this.slidingCloseButton = slidingCloseButton;
		this.progressBar = progressBar;
		this.slidingProgressBar = slidingProgressBar;
	}
	private final BaseBrowserActivity parent;
	private final TextView titleView;
	private final TextView slidingTitleView;
	private final Button stopButton;
	private final Button slidingStopButton;
	private final Button closeButton;
	private final Button slidingCloseButton;
	private final ProgressBar progressBar;
	private final ProgressBar slidingProgressBar;

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// Only http and https pages change the title and buttons. Other schemes leave the bar
		// alone and skip the parent's hook.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			titleView.setText("読み込み中･･･");
			slidingTitleView.setText("読み込み中･･･");
			// While loading, the stop buttons are shown and the close buttons hidden.
			// onPageFinished reverses this.
			stopButton.setVisibility(View.VISIBLE);
			slidingStopButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
			slidingCloseButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			slidingProgressBar.setVisibility(View.VISIBLE);
			parent.onPageStartedEx(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
 			// The URL and title are stored on the parent before its hook runs, so onPageFinishedEx
 			// can read the finished page's values.
 			parent.mCurrentUrl = url;
 			parent.mCurrentTitle = view.getTitle();
 			titleView.setText(parent.mCurrentTitle);
			slidingTitleView.setText(parent.mCurrentTitle);
			stopButton.setVisibility(View.GONE);
			slidingStopButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			slidingCloseButton.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the bars' space in the layout after loading.
			progressBar.setVisibility(View.INVISIBLE);
			slidingProgressBar.setVisibility(View.INVISIBLE);
			parent.onPageFinishedEx(view, url);
		}
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		// Every load error shows a short toast before the details go to the parent, with no URL
		// scheme check.
		Toast.makeText(parent, "エラー", Toast.LENGTH_SHORT).show();
		parent.onReceivedErrorEx(view, errorCode, description, failingUrl);
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		parent.onLoadResourceEx(view, url);
	}

	@Override
	public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
		parent.onFormResubmissionEx(view, dontResend, resend);
	}

	@Override
	public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host,
			final String realm) {
		parent.onReceivedHttpAuthRequestEx(view, handler, host, realm);
	}

	@Override
	public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
		parent.onScaleChangedEx(view, oldScale, newScale);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// ACTION_VIEW lets the system pick an app for store, mail and map links. Returning true
		// below stops the WebView from loading them itself.
		if (url.startsWith("market:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=") || url.startsWith("geo:") || url.startsWith("google.streetview:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			parent.startActivity(intent);
		} else if (url.startsWith("tel:") || url.startsWith("voicemail:")) {
			// Phone and voicemail links open the dialer with the number filled in, rather than
			// placing a call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			parent.startActivity(intent);
		} else {
			// False lets the WebView load any other URL itself, including ordinary web pages.
			return false;
		}
		return true;
	}
}
