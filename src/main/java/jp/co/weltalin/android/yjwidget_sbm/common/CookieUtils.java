/*
 * Writes the WebView cookie store to persistent storage, through CookieSyncManager.sync before
 * Lollipop and CookieManager.flush from Lollipop on.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtils {
    public static void syncCookie() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager cookieSyncMgr = CookieSyncManager.getInstance();
            cookieSyncMgr.sync();
        }else{
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.flush();
        }
    }
}
