/*
 * Parameter map holding status=login that keeps a reference to the LogoutDialogActivity it was
 * created for.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import java.util.HashMap;

class LoginStatusParams extends HashMap {
	
	final LogoutDialogActivity activity;
	
	LoginStatusParams(LogoutDialogActivity activity) {
		this.activity = activity;
		put("status", "login");
	}//LoginStatusParams

}//LoginStatusParams
