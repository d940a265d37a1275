/*
 * Builds the VIEW intent that opens a search URL, preferring the package YTOP_PACKAGE when it can
 * handle the intent and otherwise leaving the choice to the system. Static helpers also check
 * network connectivity and whether that package is installed. createIntent consults hasBrowserApp,
 * which needs the context passed to the two-argument constructor.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.List;

public class SearchBrowserLauncher {
    
    protected static String YTOP_PACKAGE = "jp.co.weltalin.android.yjtop"; //$NON-NLS-0$
    protected static String EXTRA_BROWSER_PACKAGE = "jp.co.weltalin.android.yjtop.EXTRA_START_BROWSER_PACKAGE"; //$NON-NLS-0$
    protected static String WIDGET_PACKAGE = "jp.co.weltalin.android.ycommonwidget"; //$NON-NLS-0$        
    protected String url = ""; //$NON-NLS-0$
    protected Context context = null;
    /**
     * Sent as the EXTRA_BROWSER_PACKAGE extra so the receiving app sees which package started it;
     * defaults to WIDGET_PACKAGE.
     */
    protected String sourcePackage = WIDGET_PACKAGE;
    
    public SearchBrowserLauncher() {       
    }
    
    public SearchBrowserLauncher(Context context, String url) {
        // Keeps the application context, so this object holds no activity.
        this.context = context.getApplicationContext();
        setUrl(url);
    }
    
    public void setSourcePackage(String sourcePackage){
      this.sourcePackage = sourcePackage;
    }
    
    public void setUrl(String url){
        this.url = url;
    }
    
    public Intent createIntent() {
        // An empty URL is replaced with a fixed default page before parsing.
        if ( this.url.equals("") ){ //$NON-NLS-0$
            setUrl("http://www.weltalin.co.jp/"); //$NON-NLS-0$
        }
        
        Intent intent;
        Uri uri = Uri.parse(url);
        if (hasBrowserApp()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(YTOP_PACKAGE);
            intent.setData(uri);
            intent.putExtra(EXTRA_BROWSER_PACKAGE,sourcePackage);
        } else {
            // Without a target package, any app that handles the URI may open it.
            intent = new Intent(Intent.ACTION_VIEW, uri);//$NON-NLS-0$
        }
        return intent;
    }
    
    /**
     * ネットワーク接続状況を取得.
     * 
     * @param context
     * @return 
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network counts as disconnected.
        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isConnected();
        } else {
            return false;
        }
    }
    
    public boolean hasBrowserApp(){
        // After the no-argument constructor the context is null, so createIntent always builds the
        // generic intent.
        if(this.context == null){
            return false;
        }
        
        return isBrowserAppInstalled(context);
    }
    
    /**
     * ブラウザアプリの有無をチェック.
     * 
     * @param context
     * @return true:インストールしている false:インストールしていない
     */
    public static boolean isBrowserAppInstalled(Context context) {                
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(YTOP_PACKAGE);
        intent.setData(Uri.parse("http://www.weltalin.co.jp/")); //$NON-NLS-0$
        intent.putExtra(EXTRA_BROWSER_PACKAGE,WIDGET_PACKAGE);
        
        PackageManager pm = context.getPackageManager();
        // Queries with the same shape of intent that createIntent builds, which shows whether that
        // intent would resolve.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if(activities == null || activities.size() == 0){
            return false;
        }
        activities.clear();

        return true;
    }
}
