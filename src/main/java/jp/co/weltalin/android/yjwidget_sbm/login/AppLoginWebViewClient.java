/*
 * Drives the login WebView of LoginUpdateActivity. It watches each navigation for the app-login
 * callback scheme and turns it into either a new login request or a hand-off to AppLoginActivity,
 * both under request code 200. Other URLs get WebView's default handling. A page load error closes
 * the wait dialog if it is showing and finishes the activity, which ends the flow.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.yconnect.sso.AppLoginActivity;

class AppLoginWebViewClient extends WebViewClient {
	final LoginUpdateActivity activity;
	
	AppLoginWebViewClient(LoginUpdateActivity activity) {
		this.activity = activity;
	}//AppLoginWebViewClient
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}//onPageStarted
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean overrideFlag = true;
		Uri uri = Uri.parse(url);
		// Returning true for this scheme stops WebView from trying to load it. A non-empty error
		// parameter restarts login; otherwise the whole callback URI is passed to
		// AppLoginActivity.
		if(url.startsWith("yj-51oyb://applogin")) {
			if(!TextUtils.isEmpty(uri.getQueryParameter("error"))) {
				activity.mYConnectManager.login(activity, 200);
			} else {
				Intent intent = new Intent(activity, AppLoginActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				activity.startActivityForResult(intent, 200);
			}
		} else {
			overrideFlag = super.shouldOverrideUrlLoading(view,url);			
		}//if
		return overrideFlag;
	}//shouldOverrideUrlLoading
	
	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if(activity.mWaitDialog.isShowing()) {
			activity.mWaitDialog.dismiss();
		}//if
		activity.finish();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}//onReceivedError
}//AppLoginWebViewClient
