/*
 * Routes WebView chrome events to YJWidgetBrowserActivity. Progress updates drive the given
 * ProgressBar, full-screen video and geolocation prompts are handed to the activity, and file
 * choosing is bridged to the activity's single-Uri chooser. The video loading view and default
 * poster are created lazily and cached in activity fields, so each is built at most once while
 * creation succeeds.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import jp.co.weltalin.android.common.BitmapUtils;

/**
 * Chrome client for WebView by YJWidgetBrowserActivity. 
 */
class BrowserChromeClient extends WebChromeClient {
 
    final YJWidgetBrowserActivity    activity;    // 親Activity
    final ProgressBar            progressBar;

    BrowserChromeClient( final YJWidgetBrowserActivity activity, final ProgressBar progressBar ) {
        this.activity    = activity;
        this.progressBar = progressBar;
    }


    @Override
    public void onProgressChanged( WebView view, int newProgress ) {
        // WebView reports 0 to 100, so the bar receives ten times that; for example 45 becomes
        // 450.
        progressBar.setProgress( newProgress*10 );
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        this.activity.showCustomView( view, callback );
    }

    @Override
    public void onHideCustomView() {
        this.activity.hideCustomView();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated on first request only; later calls reuse the view stored on the activity.
        if ( this.activity.mVideoProgressView == null ) {
            final LayoutInflater inflater = LayoutInflater.from( this.activity );
            this.activity.mVideoProgressView = inflater.inflate( R.layout.vw_ywidget_browser_video_loading_progress, null );
        }
        return this.activity.mVideoProgressView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if ( this.activity.mDefaultVideoPoster == null ) {
            // If decoding runs out of memory, the field stays null, null is returned, and the next
            // call tries again.
            try {
                this.activity.mDefaultVideoPoster = BitmapUtils.decodeResource( this.activity.getResources(), R.drawable.play );
            } catch ( OutOfMemoryError e ) {
                e.printStackTrace();
            }
        }
        return this.activity.mDefaultVideoPoster;
    }


    @Override
    public boolean onShowFileChooser( WebView view, final ValueCallback<Uri[]> filePathCallback, FileChooserParams params ) {
        // The page takes the picked file as an array; a cancelled pick gives it null.
        this.activity.openFileChooser11( new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue( Uri value ) {
                filePathCallback.onReceiveValue( value == null ? null : new Uri[] { value } );
            }
        } );
        // Returning true tells WebView that this client will deliver the result through
        // filePathCallback.
        return true;
    }


    @Override
    public void onGeolocationPermissionsShowPrompt( String origin, GeolocationPermissions.Callback callback ) {
        this.activity.getGeolocationPermissionsPrompt().show( origin, callback );
    }


    @Override
    public void onGeolocationPermissionsHidePrompt() {
        // Hides only when the activity already holds a prompt; otherwise the call does nothing.
        if ( this.activity.mGeolocationPermissionsPrompt != null ) {
            this.activity.mGeolocationPermissionsPrompt.hide();
        }
    }
}
