package jp.co.weltalin.android.yjwidget_sbm;

/**
 * Service for the "4_1" widget on TYPE_1302 devices: one module icon and the sub feed.
 */
public class YJWidget4x1Service1302 extends AbstractYJWidgetService1302 {
    @Override
    public void onCreate() {
        mWidgetType = "4_1";
        mPendingIntentOffset = 4325378 + getCurrentVersionCode();
        mModuleIconIds = new int[] {R.id.yjwidget_left_module};
        mModuleFeedIds = new int[] {R.id.ModuleSubFeed};
        mModuleExtraIds = new int[0];
        super.onCreate();
    }

    @Override
    protected Class getWidgetProviderClass() {
        return YJWidget4x1Provider.class;
    }
}
