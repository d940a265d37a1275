/*
 * Checks for and launches one companion app identified by a fixed package name, using the package
 * manager. isYjappInstalled reports true when the app-info lookup succeeds and false when the
 * package is missing. getLaunchIntent returns the package manager's launch intent for the same
 * package.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/*===========================================================================*/

/**
 * YJアプリ情報マネージャークラス
 *
 */
public class YJWidgetYjappManager {

//	YJアプリパッケージ名
	private static final String PACKAGENAME_YJAPP = "jp.co.weltalin.android.yjtop";

//	通知からのYJアプリダウンロードURL
	public static final String YJAPP_DOWNLOAD_URL_FROM_NOTIFICATION = "http://app-adforce.jp/ad/p/r?_site=7483&_article=39012&_link=1654006&_image=1654007";

/*===========================================================================*/
/**
 * YJアプリが入っているかを調べる。入っていればtrue。
 *
 * @param  Context
 * @return boolean型
 *
 */
	public static boolean isYjappInstalled(final Context context) {
		// The lookup throws NameNotFoundException for a missing package, which is caught and
		// turned into false; a null result also gives false.
		try {
//			アプリ情報を取得出来たら
            if(getApplicationInfo(context) != null){
//            	入っている
            	return true;
            }
//            入っていない
        } catch (PackageManager.NameNotFoundException e) {
        }
//        入っていない
		return false;
	}

/*===========================================================================*/
/**
 * YJアプリを起動するIntentを取得する。
 *
 * @param  Context
 * @return Intent
 *
 */
	public static Intent getLaunchIntent(final Context context) {
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity, so callers must be ready for null.
		return context.getPackageManager().getLaunchIntentForPackage(PACKAGENAME_YJAPP);
	}

/*===========================================================================*/
/**
 * YJアプリのアプリ情報を取得する。
 * 
 * @param  Context
 * @return ApplicationInfo
 * 
 */
	private static ApplicationInfo getApplicationInfo(final Context context) throws PackageManager.NameNotFoundException {
		// GET_META_DATA also loads the app's manifest meta-data; isYjappInstalled only checks that
		// the result is non-null.
		return context.getPackageManager().getApplicationInfo(PACKAGENAME_YJAPP, PackageManager.GET_META_DATA);
	}
}
