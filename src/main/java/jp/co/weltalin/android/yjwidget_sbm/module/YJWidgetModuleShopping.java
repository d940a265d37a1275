/*
 * Y-app module that gives the YApp base class a fixed redirect URL, a target package name and a
 * logo, and the base class decides how they are used. The display name is loaded on the first
 * getModuleName call and cached.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

import jp.co.weltalin.android.yjwidget_sbm.R;

public class YJWidgetModuleShopping extends YJWidgetModuleYAppBase {

    private static final String URL = "http://srd.yahoo.jp/wgt/module/shopping";
    private static final String PACKAGE_NAME = "jp.co.weltalin.android.yshopping";
    /**
     * Held per instance, so each instance reads the string resource once, on its first
     * getModuleName call.
     */
    private String moduleName;

    public YJWidgetModuleShopping(Context context, Class widgetServiceClass) {
        super(context, widgetServiceClass);
    }

    @Override
    protected String getUrl() {
        return URL;
    }

    @Override
    protected String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public String getModuleName() {
        if (moduleName==null) {
            moduleName = mContext.getString(R.string.module_shopping_name);
        }
        return moduleName;
    }

    @Override
    public int getModuleImageResource() {
        return R.drawable.logo_y_shopping;
    }
}
