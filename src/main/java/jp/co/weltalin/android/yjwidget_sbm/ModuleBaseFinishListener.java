/*
 * Click handler that closes its settings activity; each click calls finish on the activity passed
 * in at construction.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * ClickListener by YJWidgetSettingsModuleBaseActivity.
 */
class ModuleBaseFinishListener implements View.OnClickListener {

    final YJWidgetSettingsModuleBaseActivity    activity;    // 親Activity

    ModuleBaseFinishListener( final YJWidgetSettingsModuleBaseActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // クリックで終了
        activity.finish();
    }
}
