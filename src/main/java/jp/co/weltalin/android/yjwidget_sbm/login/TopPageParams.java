/*
 * Parameter map preset with pagetype=top and opttype=smartphone that keeps a reference to its
 * LogoutDialogActivity.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import java.util.HashMap;

class TopPageParams extends HashMap {
	final LogoutDialogActivity activity;
	
	TopPageParams(LogoutDialogActivity activity) {
		this.activity = activity;
		put("pagetype", "top");
		put("opttype", "smartphone");
	}//TopPageParams
}//TopPageParams
