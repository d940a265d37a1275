/*
 * Builds a VIEW intent for a web address. It routes the intent to a specific app package when that
 * package has an activity able to view the default page, and otherwise leaves the choice of app to
 * the system. The installed check needs a context, so without one createIntent always returns the
 * plain intent. isConnected is a separate static check of the active network.
 */
package jp.co.weltalin.android.yjwidget_sbm.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.List;

public class BrowseableIntent {
  
  protected final static String YTOP_URL = "http://www.weltalin.co.jp/";
  
  protected static String PACKAGE_YJAPP = "jp.co.weltalin.android.yjtop";
  protected static String EXTRA_YJAPP_BROWSER = "jp.co.weltalin.android.yjtop.EXTRA_START_BROWSER_PACKAGE";
  protected static String PACKAGE_YCOMMONWIDGET = "jp.co.weltalin.android.ycommonwidget";
  
  protected String uri = "";
  /**
   * Sent as the browser-package extra when routing to the app; defaults to the common widget
   * package.
   */
  protected String mPackageName = PACKAGE_YCOMMONWIDGET;
  protected Context mContext = null;

  public BrowseableIntent() {
  }

  public BrowseableIntent(final Context context, final String uri) {
    // Keeps the application context rather than the caller's, so this object does not hold onto an
    // activity.
    mContext = context.getApplicationContext();
    setUri(uri);
  }
  
  public BrowseableIntent(final String uri) {
    setUri(uri);
  }
  
  public void setContext(Context context) {
    mContext = context.getApplicationContext();
  }
  
  public void setPackageName(String packageName) {
    mPackageName = packageName;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public Intent createIntent() {
    // uri must not be null here, since equals is called on it; an empty address becomes the
    // default top page.
    if (uri.equals("")) {
      setUri(YTOP_URL);
    }
    final Uri url = Uri.parse(uri);
    Intent intent;
    if (isYjappInstalled()) {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setPackage(PACKAGE_YJAPP);
      intent.setData(url);
      intent.putExtra(EXTRA_YJAPP_BROWSER, mPackageName);
    } else {
      intent = new Intent(Intent.ACTION_VIEW, url);  
    }
    return intent;  
  }
  
  public static boolean isConnected(Context context) {
    final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo info = connManager.getActiveNetworkInfo();
    // Returns false when there is no active network at all.
    return info != null ? connManager.getActiveNetworkInfo().isConnected() : false;
  }
  
  public boolean isYjappInstalled() {
    if (mContext != null) {
      return isYjappInstalled(mContext);
    }
    return false;
  }
  
  public static boolean isYjappInstalled(Context context){
     boolean isInstalled = false;
     final Intent intent = new Intent(Intent.ACTION_VIEW);
     intent.setPackage(PACKAGE_YJAPP);
     intent.setData(Uri.parse(YTOP_URL));
     intent.putExtra(EXTRA_YJAPP_BROWSER, PACKAGE_YCOMMONWIDGET);
     
     final PackageManager pm = context.getPackageManager();
     // Queries with the same shape of intent createIntent builds for the app, using the default
     // page; any matching activity counts as installed.
     final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
     
     if (activities != null && activities.size() != 0) {
         isInstalled = true;
         activities.clear();
     }
     return isInstalled;
  }  
}
