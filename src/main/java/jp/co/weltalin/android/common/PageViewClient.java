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

/**
 * Forwards WebView callbacks to the parent's *Ex hooks. On page start and finish it swaps which
 * buttons and progress bars are visible.
 */
class PageViewClient extends WebViewClient {

	PageViewClient(BaseBrowserActivity parent, TextView currentTitle, TextView currentSubtitle, Button goBack, Button goForward,
			Button loadStopButton, Button refreshButton, ProgressBar baseProgressBar, ProgressBar typedProgressBar) {
		this.parent = parent;
		this.titleView = currentTitle;
		this.subtitleView = currentSubtitle;
		this.firstButton = goBack;
		this.secondButton= goForward;
		this.thirdButton = loadStopButton;
		this.fourthButton = refreshButton;
		this.loadingBar = baseProgressBar;
		this.secondaryLoadingBar = typedProgressBar;
	}
	private final BaseBrowserActivity parent;
	private final TextView titleView;
	private final TextView subtitleView;
	private final Button firstButton;
	private final Button secondButton;
	private final Button thirdButton;
	private final Button fourthButton;
	private final ProgressBar loadingBar;
	private final ProgressBar secondaryLoadingBar;

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// Only http and https pages update the views and reach onPageStartedEx. Other schemes are
		// ignored here.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			titleView.setText("読み込み中･･･");
			subtitleView.setText("読み込み中･･･");
			// While loading, the first two buttons are shown and the last two hidden.
			// onPageFinished reverses this.
			firstButton.setVisibility(View.VISIBLE);
			secondButton.setVisibility(View.VISIBLE);
			thirdButton.setVisibility(View.GONE);
			fourthButton.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
			secondaryLoadingBar.setVisibility(View.VISIBLE);
			parent.onPageStartedEx(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
 			// URL and title are stored on the parent before onPageFinishedEx runs, so the hook
 			// sees the new values.
 			parent.mCurrentUrl = url;
 			parent.mCurrentTitle = view.getTitle();
 			titleView.setText(parent.mCurrentTitle);
			subtitleView.setText(parent.mCurrentTitle);
			firstButton.setVisibility(View.GONE);
			secondButton.setVisibility(View.GONE);
			thirdButton.setVisibility(View.VISIBLE);
			fourthButton.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the bars' space in the layout.
			loadingBar.setVisibility(View.INVISIBLE);
			secondaryLoadingBar.setVisibility(View.INVISIBLE);
			parent.onPageFinishedEx(view, url);
		}
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		// A short toast is shown for every error, before the parent hook runs.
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
		// These schemes are handed to another app with ACTION_VIEW. Dial schemes only open the
		// dialer and place no call.
		if (url.startsWith("market:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=") || url.startsWith("geo:") || url.startsWith("google.streetview:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			parent.startActivity(intent);
		} else if (url.startsWith("tel:") || url.startsWith("voicemail:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			parent.startActivity(intent);
		} else {
			// false lets the WebView load the URL itself. true, below, means the URL was handed
			// off.
			return false;
		}
		return true;
	}
}
