/*
 * Configures the transit module on top of YJWidgetModuleYAppBase by supplying its title, icon
 * resource, web URL and the app package name.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

public class YJWidgetModuleTransit extends YJWidgetModuleYAppBase {

    private String moduleName;

    public YJWidgetModuleTransit(Context context, Class<?> cls) {
        super(context, cls);
    }

    @Override
    public String getModuleName() {
        // The title is loaded from resources on the first call and cached per instance after that.
        if (moduleName == null) {
            moduleName = mContext.getString(2131165356);
        }
        return moduleName;
    }

    @Override
    public int getModuleImageResource() {
        return 2130838153;
    }

    @Override
    protected String getUrl() {
        return "http://transit.portal.example/";
    }

    @Override
    protected String getPackageName() {
        return "jp.co.weltalin.android.apps.transit";
    }
}
