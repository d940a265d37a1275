/*
 * Long-press handler for a selected module: asks the adapter to show that module's information,
 * and unlike the list version passes no view.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * LongClickListener by YJWidgetSettingsModuleSelectedAdapter.
 */
class ModuleSelectedLongClickListener implements View.OnLongClickListener {

    final YJWidgetSettingsModuleSelectedAdapter    adapter;    // 親クラス
    final YJWidgetSettingsModuleData              data;

    ModuleSelectedLongClickListener( final YJWidgetSettingsModuleSelectedAdapter adapter, final YJWidgetSettingsModuleData data ) {
        this.adapter    = adapter;
        this.data       = data;
    }


    @Override
    public boolean onLongClick(View v) {
        adapter.showModuleInformation( data );
        // True consumes the event, so no click is dispatched after the long press.
        return true;
    }
}
