/*
 * Defines a link-style icon module that gives its fixed redirect URL and the tag "netalica" to the
 * link base class, which builds the module's behaviour from them. The display name is read from
 * resources once and kept in a static field shared by all instances.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

import jp.co.weltalin.android.yjwidget_sbm.R;

public class YJWidgetModuleNetalica extends YJWidgetLinkModuleBase {

    private static final String URL = "http://srd.yahoo.jp/wgt/module/netallica";
    private static final int MODULE_IMAGE = R.drawable.logo_netallica;

    /**
     * Stays null until the first constructor call loads it from resources.
     */
    private static String MODULE_NAME;

    public YJWidgetModuleNetalica(Context context, Class widgetServiceClass) {
        super(context, widgetServiceClass);

        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(R.string.module_netallica_name);
        }
    }


    @Override
    public String getUrl() {
        return URL;
    }


    @Override
    public String getRd() {
        return "netalica";
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public int getModuleImageResource() {
        return MODULE_IMAGE;
    }
}
