/*
 * Lazily creates one shared manager whose getCookie passes the caller's context straight to
 * CookieReader.
 */
package jp.co.weltalin.adcookie;

import android.content.Context;

import jp.co.weltalin.adcookie.prefs.CookieReader;

public class AppBCookieManager {
  private static AppBCookieManager instance = null;
  private long lastFetched = -1;
  private AppBCookieManager() {
  }

  /**
   * Synchronized so concurrent first calls cannot create two instances.
   */
  public synchronized static AppBCookieManager getInstance() {
    if (instance == null) {
      instance = new AppBCookieManager();
    }
    return instance;
  }
    
  public String getCookie(Context context) {
    return CookieReader.readCookie(context);
  } 
}
