/*
 * Shows one page of the bundled settings guide in a WebView. Callers pick a page through
 * makeIntent, passing one of the asset URLs; it travels in the "url" extra and is loaded in
 * onCreate. The back button uses this activity as its listener and finishes the screen.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

public class YJWidgetSettingsViewGuideActivity extends YJWidgetBaseActivity implements View.OnClickListener {
    public final static String COLOR = "file:///android_asset/YJWidgetViewSettingsGuide/color.html";
    public final static String NEWS = "file:///android_asset/YJWidgetViewSettingsGuide/news.html";
    public final static String SERVICE = "file:///android_asset/YJWidgetViewSettingsGuide/service.html";
    public final static String ALL = "file:///android_asset/YJWidgetViewSettingsGuide/YJWidgetViewSettingsGuide.html";
    private final static String ASSETS_DIR = "file:///android_asset/YJWidgetViewSettingsGuide/";

    protected WebView mWebView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPortlaitIfMobilePhone(this);
        setContentView(R.layout.settings_view_guide);
        findViewById(R.id.back_button).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview);
        // Overview mode zooms the page out so its width fits the WebView.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
		YJWidgetAdSdkHelper.send(getApplicationContext(), "YOUR_SPACE_ID");
    }

    @Override
    protected void onDestroy() {
    	// The WebView is destroyed before super.onDestroy so its resources are released along with
    	// the activity.
    	if(mWebView != null){
    		mWebView.destroy();
    	}
    	super.onDestroy();
    }

	@Override
	public void initTitleBarSetting(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

	public static Intent makeIntent(Context context, String url, String widgetType) {
        Intent intent = new Intent(context, YJWidgetSettingsViewGuideActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", widgetType);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
	public void onClick(View v) {
    	// The isFinishing check stops repeated taps from calling finish again.
    	if(!isFinishing()){
    		finish();
    	}
	}
}
