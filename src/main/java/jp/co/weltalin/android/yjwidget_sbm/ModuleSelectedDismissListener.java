/*
 * Closes the selected-modules adapter's open dialog when one exists, then sets the reference to
 * null so the adapter holds no closed dialog.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * Dismiss Dialog by YJWidgetSettingsModuleSelectedAdapter.
 */
class ModuleSelectedDismissListener implements View.OnClickListener {

    final YJWidgetSettingsModuleSelectedAdapter   adapter;    // 親クラス

    ModuleSelectedDismissListener( final YJWidgetSettingsModuleSelectedAdapter adapter ) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if( adapter.mAlertDialog != null ) {
            adapter.mAlertDialog.dismiss();
        }
        
        // 後処理
        adapter.mAlertDialog = null;
    }
}
