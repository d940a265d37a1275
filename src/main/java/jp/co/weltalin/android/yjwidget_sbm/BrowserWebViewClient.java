/*
 * Keeps the browser activity's toolbar and login state in step with WebView navigation, sharing
 * state through the activity's fields such as mIsLogin, mLoginDoneUrl, mCurrentUrl and mIsLoading.
 * onPageStarted may divert store links to the store app, tracks a pending login, and restarts
 * authorization when the WebView cookie's yid differs from the manager's; otherwise it marks
 * loading and shows the cancel icon and progress bar. onPageFinished undoes that: it records URL
 * and title, hides progress, refreshes back/forward and restores the reload icon.
 * shouldOverrideUrlLoading hands non-web schemes to other activities, and the remaining callbacks
 * forward unchanged to the activity's Ex hooks.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import jp.co.weltalin.yconnect.sso.AppLoginActivity;

class BrowserWebViewClient extends WebViewClient {

    /**
     * The views below are switched between their loading and idle looks by onPageStarted and
     * onPageFinished.
     */
    final YJWidgetBrowserActivity activity;
    final ImageView reloadIcon;
    final ProgressBar progressBar;
    final View backButton;
    final View forwardButton;

    BrowserWebViewClient(YJWidgetBrowserActivity activity,
            ImageView reloadIcon,
            ProgressBar progressBar,
            View backButton,
            View forwardButton) {
        this.activity = activity;
        this.reloadIcon = reloadIcon;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        Uri uri = Uri.parse(url);

        if(activity.mFromLauncherMarket && activity.isGooglePlayUri(uri)){
            Uri newUri = Uri.parse("market://details?id={id}".replace("{id}", uri.getQueryParameter("id")));
            Intent intent = new Intent(Intent.ACTION_VIEW, newUri);
            try{
                activity.startActivityForResult(intent, 10);
                return;
            }catch(Exception e){
            }
        }

        String scheme = uri.getScheme();

        // Page starts with any other scheme change no state and show no progress.
        if("http".equals(scheme) || "https".equals(scheme)) {
        }
        else {
            return;
        }

        if(activity.mFromLauncherMarket && "market".equals(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try{
                activity.startActivityForResult(intent, 10);
            }catch(Exception e){
                //DO_NOTHING
            }
            return;
        }

        // Only http and https page starts reach the login tracking and loading UI below.
        if("http".equals(scheme) || "https".equals(scheme)){

            // ログインを処理
            if("login.weltalin.co.jp".equals(uri.getHost())){
                // A page on the login host marks a login as pending and keeps its .done parameter
                // as the page to return to; an empty .done keeps any earlier value.
                String doneUrl = uri.getQueryParameter(".done");
                if(!TextUtils.isEmpty(doneUrl)){
                    activity.mLoginDoneUrl = doneUrl;
                }
                activity.mIsLogin = true;
            }

            if(activity.mIsLogin){

                // Pages under the authorization path are skipped, so the authorization flow itself
                // does not trigger another yid check.
                if(!url.startsWith("https://auth.login.weltalin.co.jp/yconnect/")){
                    // A non-empty cookie yid that differs from the manager's yid means the WebView
                    // is logged in as another user, so authorization is restarted with the "none"
                    // argument instead of loading this page.
                    String yid = activity.mYConnectManager.getYID();
                    // webviewのCookieのyidを取得
                    String cookieYid = activity.getCookieYid();
                    // webviewで別のyidでログインした場合
                    if(!TextUtils.isEmpty(cookieYid) && !TextUtils.equals(cookieYid, yid)){
                        // The current page becomes the return target only when no .done URL was
                        // saved earlier.
                        if(TextUtils.isEmpty(activity.mLoginDoneUrl)){
                            activity.mLoginDoneUrl = url;
                        }
                        Uri authUri = activity.mYConnectManager.generateAuthorizationUri("none");
                        if(authUri != null){
                            activity.mCurrentUrl = authUri.toString();
                            activity.loadUrl();
                            return;
                        }else{
                            // Without an authorization URI the pending login is dropped, so later
                            // page starts do not repeat this check.
                            activity.mLoginDoneUrl = null;
                            activity.mIsLogin = false;
                        }
                    // ログアウト済みの場合
                    }else if(TextUtils.isEmpty(cookieYid) && !TextUtils.isEmpty(yid)){
                        // An empty cookie yid while the manager still has one is treated as a
                        // WebView logout and mirrored in the manager.
                        activity.mYConnectManager.logout(activity, 300);
                    }
                }
            }

            // Stays true until onPageFinished sets it false for an http or https page.
            activity.mIsLoading = true;

            boolean isBlackButtonColor = true;
            // Only a font color of exactly Color.BLACK picks the black cancel icon; any other
            // color picks the plain one.
            if(YJWidgetColorUtils.readFontColor(
                    activity,
                    activity.mWidgetType) != Color.BLACK){
                isBlackButtonColor = false;
            }

            if(isBlackButtonColor){
                reloadIcon.setImageResource(R.drawable.ic_action_cancel_black);
            }else{
                reloadIcon.setImageResource(R.drawable.ic_action_cancel);
            }
            progressBar.setVisibility(View.VISIBLE);

            activity.onPageStartedEx(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();

        if("http".equals(scheme) || "https".equals(scheme)) {
        }
        else {
            return;
        }

        activity.mIsLoading = false;
        activity.mCurrentUrl = url;
        activity.mCurrentTitle = view.getTitle();

        progressBar.setVisibility(View.GONE);

        // Enabled states are read from the activity's mWebView, not from the view argument.
        backButton.setEnabled(activity.mWebView.canGoBack());
        forwardButton.setEnabled(activity.mWebView.canGoForward());

        reloadIcon.setImageResource(R.drawable.ic_action_reload);

        activity.reverseButtonsColor();

        activity.onPageFinishedEx(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // ret stays true, meaning the WebView does not load the URL, for every branch that returns
        // early; only the final fallthrough replaces it with the default result.
        boolean ret = true;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // market URIs are consumed whether or not an activity could be started; launcher-market
        // mode starts the store with request code 10.
        if("market".equals(scheme)) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);

                if(activity.mFromLauncherMarket){
                    activity.startActivityForResult(i, 10);
                }else{
                    activity.startActivity(i);
                }
            }
            catch(Exception e) {
            }
            return ret;
        }

        // Same store-page rewrite as in onPageStarted; if the start throws, the URL falls through
        // to the default handling.
        if(activity.mFromLauncherMarket && activity.isGooglePlayUri(uri)){
            Uri newUri = Uri.parse("market://details?id={id}".replace("{id}", uri.getQueryParameter("id")));
            Intent intent = new Intent(Intent.ACTION_VIEW, newUri);
            try{
                activity.startActivityForResult(intent, 10);
                return ret;
            }catch(Exception e){
            }
        }else if(activity.mFromLauncherMarket && !YJWidgetBrowserManager.isRelateWithInternalBrowser(activity.getApplicationContext())){
            Intent intent = YJWidgetBrowserManager.getBrowserIntent(activity.getApplicationContext(), url);
            try{
                activity.startActivityForResult(intent, 10);
                return ret;
            }catch(Exception e){
            }
        }else{

            // tel URIs open the dialer with ACTION_DIAL and are consumed even if that start fails.
            if("tel".equals(scheme)) {
                try {
                    Intent i = new Intent(Intent.ACTION_DIAL,
                            uri);
                    activity.startActivity(i);
                }
                catch(Exception e) {
                }
                return ret;
            }

            // The app-login URL is passed as data to AppLoginActivity with request code 200; this
            // start has no catch, so an exception propagates out of the callback.
            if(url.startsWith("yj-51oyb://applogin")){
                Intent i = new Intent(activity, AppLoginActivity.class);
                i.setAction(Intent.ACTION_VIEW);
                i.setData(uri);
                activity.startActivityForResult(i, 200);
                return ret;
            }

            // http, https and about stay in the WebView; every other scheme is offered to the
            // system with ACTION_VIEW and consumed even when nothing handles it.
            if("http".equals(scheme) ||
                    "https".equals(scheme) ||
                    "about".equals(scheme)) {
            }else{
                try{
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                }
                catch(Exception e) {
                }
                return ret;
            }
        }

        ret = super.shouldOverrideUrlLoading(view, url);
        return ret;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This and the callbacks below only forward their arguments to the activity's matching Ex
        // method.
        activity.onReceivedErrorEx(view, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        activity.onLoadResourceEx(view, url);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
            Message resend) {
        activity.onFormResubmissionEx(view, dontResend, resend);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host, String realm) {
        activity.onReceivedHttpAuthRequestEx(view, handler, host, realm);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        activity.onScaleChangedEx(view, oldScale, newScale);
    }
}
