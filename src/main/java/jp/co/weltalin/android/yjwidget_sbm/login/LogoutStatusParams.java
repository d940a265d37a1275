/*
 * Parameter map holding status=logout that keeps a reference to the LogoutDialogActivity it was
 * created for.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import java.util.HashMap;

class LogoutStatusParams extends HashMap {

	final LogoutDialogActivity activity;
	
	LogoutStatusParams(LogoutDialogActivity activity) {
		this.activity = activity;
		put("status", "logout");
	}//LogoutStatusParams

}//LogoutStatusParams
