/*
 * Runnable that refreshes every module on YJWidgetSettingsModuleActivity by calling
 * updateAllModules on whatever thread runs it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

/**
 * updateRunnable by YJWidgetSettingsModuleActivity.
 */
class ModuleUpdateRunnable implements Runnable {

    final YJWidgetSettingsModuleActivity    activity;    // 親Activity

    ModuleUpdateRunnable( final YJWidgetSettingsModuleActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateAllModules();
    }
}
