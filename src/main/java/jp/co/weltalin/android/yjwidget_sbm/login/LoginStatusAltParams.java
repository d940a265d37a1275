/*
 * Parameter map preset to status=login that keeps a reference to the LogoutDialogActivity passed
 * in.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import java.util.HashMap;

class LoginStatusAltParams extends HashMap {
	final LogoutDialogActivity activity;
	
	LoginStatusAltParams(LogoutDialogActivity activity) {
		this.activity = activity;
		put("status", "login");
	}//LoginStatusAltParams
}//LoginStatusAltParams
