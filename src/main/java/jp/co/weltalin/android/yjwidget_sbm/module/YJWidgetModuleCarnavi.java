/*
 * Icon module tied to one app package: it supplies the name, image, package name and Play Store
 * details URL that YJWidgetModuleYAppBase works with.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

import jp.co.weltalin.android.yjwidget_sbm.R;

public class YJWidgetModuleCarnavi extends YJWidgetModuleYAppBase {

	protected static final int MODULE_IMAGE = R.drawable.ic_module_carnavi;

	private static String MODULE_NAME;

	public static final String APP_PACKAGE_NAME = "jp.co.weltalin.android.apps.navi";

	public YJWidgetModuleCarnavi(Context context,@SuppressWarnings("rawtypes") Class serviceClass) {
		super(context,serviceClass);
		// The name is read from resources once and shared by all instances through the static
		// field.
		if (MODULE_NAME==null) {
			MODULE_NAME = context.getString(R.string.module_title_carnavi);
		}
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	public int getModuleImageResource() {
		return MODULE_IMAGE;
	}

    @Override
    protected String getPackageName() {
        return APP_PACKAGE_NAME;
    }

    @Override
    protected String getUrl() {
        return "https://play.google.com/store/apps/details?hl=ja&id=" + APP_PACKAGE_NAME;
    }
}
