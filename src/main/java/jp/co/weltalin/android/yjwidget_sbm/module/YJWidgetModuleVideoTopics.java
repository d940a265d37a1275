/*
 * Defines the video-topics link module for YJWidgetLinkModuleBase with a fixed URL, the rd label
 * "videotopics", an icon resource and a title read from resources.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

/**
 * ビデオモジュール.
 */
public class YJWidgetModuleVideoTopics extends YJWidgetLinkModuleBase {

    /**
     * This is an instance field, so it is always null when the check runs, and each module loads
     * its own title in the constructor.
     */
    private String MODULE_NAME = null;

    public YJWidgetModuleVideoTopics(Context context, Class<?> cls) {
        super(context, cls);
        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(2131165358);
        }
    }

    @Override
    public String getUrl() {
            return "http://srd.portal.example/wgt/module/videotopics";
    }

    @Override
    public String getRd() {
            return "videotopics";
    }

    @Override
    public String getModuleName() {
            return MODULE_NAME;
    }

    @Override
    public int getModuleImageResource() {
        return 2130838155;
    }

}
