/*
 * Closes the adapter's open module dialog, if any, and clears the reference; a repeated click
 * finds null and only reassigns it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * Dismiss Dialog by YJWidgetSettingsModuleListAdapter.
 */
class ModuleListDismissListener implements View.OnClickListener {

    final YJWidgetSettingsModuleListAdapter   adapter;    // 親クラス

    ModuleListDismissListener( final YJWidgetSettingsModuleListAdapter adapter ) {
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
