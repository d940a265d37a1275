/*
 * Reads the stored cookie string from named shared preferences, or null when unset.
 */
package jp.co.weltalin.adcookie.prefs;

import android.content.Context;

public class CookieReader {
  public static String readCookie(Context context) {
    return context.getSharedPreferences("YJADSDK", 0).getString("APPBCOOKIE", null);
  }
}
