package jp.co.weltalin.android.yjwidget_sbm;

/**
 * Callback that receives the data of one module in the list.
 */
public interface YJWidgetSettingsModuleListAdapter$Action {
        void run(YJWidgetSettingsModuleData data);
}
