package jp.co.weltalin.android.yjwidget_sbm;

/**
 * Service for the "4_1" widget: two module icons and a rotating feed line.
 */
public class YJWidget4x1Service extends AbstractYJWidgetService {
    @Override
    public void onCreate() {
        // These fields are assigned before super.onCreate() so they are already set when it runs.
        mWidgetType = "4_1";
        mPendingIntentOffset = 4325378 + getCurrentVersionCode();
        mModuleIconIds = new int[] {R.id.yjwidget_left_module, R.id.yjwidget_right_module};
        // Keys of the feed modules only: every feed draws into the one feed slot.
        mModuleFeedIds = new int[] {R.id.yjwidget_first_columns, R.id.yjwidget_second_columns,
                R.id.yjwidget_third_columns, R.id.yjwidget_fourth_columns};
        mModuleExtraIds = new int[0];
        super.onCreate();
    }

    @Override
    protected Class getWidgetProviderClass() {
        return YJWidget4x1Provider.class;
    }
}
