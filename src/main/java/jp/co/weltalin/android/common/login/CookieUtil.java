/*
 * Static helpers for the login cookies of the portal.example domain and for a token read through a
 * library session. A native library is loaded once when the class is first used.
 */
package jp.co.weltalin.android.common.login;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil
{
	static {
		try {
			// A load failure is only printed; the class stays usable.
			System.loadLibrary("ycookieutil");
		} catch ( UnsatisfiedLinkError e ) {
			e.printStackTrace();
		}
	}
	
	public static String fetchToken(Context context, String url)
	{
		// Any exception from the session calls leaves this empty string as the result.
		String crumz = "";
		try {
			jp.co.weltalin.yconnect.b.a_2 session = jp.co.weltalin.yconnect.b.a_2.a();
			session.a(context);

			crumz = session.e().b();

		}  catch ( jp.co.weltalin.yconnect.b.b.b e) {
		} catch (Exception e) {
		}

		return crumz;
	}

	public static String getCookie(Context context)
	{
		CookieSyncManager.createInstance(context);
		// CookieManager gives null when no cookie exists, which becomes "".
		String cookie = CookieManager.getInstance().getCookie("portal.example");
		if (cookie == null) {
			cookie = "";
		}
		return cookie;
	}
	

	// Looks for "np=1" inside the "Y" cookie
	public static boolean isNpLoggedIn()
	{
		boolean ret = false;
		final String cookie = CookieManager.getInstance().getCookie("portal.example");
		
		if (cookie != null) {
			// For "B=x; Y=v=1&np=1", the segment "Y=v=1&np=1" splits into "v=1" and "np=1", so the
			// result is true.
			String[] al = cookie.split(";");
			for (int i = 0; i < al.length; i++) {
				String s = al[i].trim();
				if (s.startsWith("Y=")) {
					String[] bl = s.substring("Y=".length()).split("&");
					for (int j = 0; j < bl.length; j++) {
						String t = bl[j].trim();
						if (t.startsWith("np=")) {
							if ("1".equals(t.substring("np=".length()))) {
								return true;
							}
						}
					}
				}
			}
		}
		
		return ret;
	}


}
