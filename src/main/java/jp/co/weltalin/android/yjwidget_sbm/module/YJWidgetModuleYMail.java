/*
 * Mail icon module that sets the inherited mCountNodeName to NewMailCount and supplies its name,
 * image, the "ymail" tag and the link target. All other behaviour comes from
 * YJWidgetModuleUHDBase.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;

public class YJWidgetModuleYMail extends YJWidgetModuleUHDBase {
    private static final int MODULE_IMAGE = 2130838127;
    private static final int MODULE_NAME = 2131165362;
    private static final String NAVIGATE_URL = "http://mail.weltalin.co.jp";

    public YJWidgetModuleYMail(Context context, Class serviceClass) {
        super(context, serviceClass);
        this.mCountNodeName = "NewMailCount";
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return this.mContext.getString(MODULE_NAME);
    }

    @Override
    public int getModuleImageResource() {
        return MODULE_IMAGE;
    }

    @Override
    protected String getRdFunction() {
        return "ymail";
    }

    @Override
    protected String getNavigateUrl() {
        return NAVIGATE_URL;
    }
}
