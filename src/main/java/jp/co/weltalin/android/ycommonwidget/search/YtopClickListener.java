/*
 * Click handler that hides the soft keyboard and then opens the URL from YJWidgetDeviceConfig
 * through the intent built by YJWidgetBrowserManager. The intent carries the widget type and a
 * module type taken from the URL path. It brings an already running activity to the front instead
 * of stacking a new one.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetBrowserManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * YJ Topランチャー向けのクリックリスナー
 */
public class YtopClickListener implements View.OnClickListener {
    
    private final Context context;
    
    private final String baseUrl;
   
    /** Widgetタイプ */
    private final String widgetType;

    public YtopClickListener(Context context, String baseUrl, String widgetType) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.widgetType = widgetType;
    }

    @Override
    public void onClick(View view) {
        hideKeyboard(view);
        String url = YJWidgetDeviceConfig.getYTopUrl(YJWidgetDeviceConfig.YTOP_URL_SCH);

        launchBrowser(url);
    }
    
    /**
     * Returns whether the keyboard was hidden; the result is also false when the input service is
     * unavailable.
     */
    private boolean hideKeyboard(View view) {
        boolean result = false;
        
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            result = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return result;
    }
    
    private void launchBrowser(String url){
        // An empty or null URL opens nothing.
        if(!TextUtils.isEmpty(url)){
            Intent intent = YJWidgetBrowserManager.getBrowserIntent(context, url);
            String moduleType = null;
            try {            
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                // A path containing "ytop" sets the module type to "ytop"; any other path, or a
                // parse failure such as a null path, falls back to "search".
                if(path.contains("ytop")){ //$NON-NLS-0$
                    moduleType = "ytop"; //$NON-NLS-0$
                } 
            } catch (Exception e){
                //無視
            }
            
            intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", TextUtils.isEmpty(moduleType)?"search":moduleType); //$NON-NLS-0$
            intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", widgetType);
            // setFlags replaces any flags the browser manager had already put on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
