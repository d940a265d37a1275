/*
 * Defines the sports link module for YJWidgetLinkModuleBase by supplying a fixed URL, the rd label
 * "sports", an icon resource and a title read from resources.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

/**
 * スポーツモジュール.
 */
public class YJWidgetModuleSports extends YJWidgetLinkModuleBase {

	private static final String URL             = "http://srd.portal.example/wgt/module/sports";
	private static final int    MODULE_IMAGE    = 2130838148;

	/**
	 * Because this field is static, the first instance constructed loads the title from resources,
	 * and every later instance shares it.
	 */
	private static String MODULE_NAME = null;

    public YJWidgetModuleSports(Context context, Class<?> cls) {
    	super(context, cls);

		if (MODULE_NAME == null){
			MODULE_NAME = context.getString(2131165354);
		}
    }

    @Override
    public String getUrl() {
    	return URL;
    }

    @Override
    public String getRd() {
    	return "sports";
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
