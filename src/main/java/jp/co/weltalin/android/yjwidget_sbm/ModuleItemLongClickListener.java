/*
 * Long-press handler for a module list row: shows the module's information through the adapter,
 * anchored to the pressed view.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * LongClickListener by YJWidgetSettingsModuleListAdapter.
 */
class ModuleItemLongClickListener implements View.OnLongClickListener {

    final YJWidgetSettingsModuleListAdapter  adapter;    // 親クラス
    final YJWidgetSettingsModuleData              data;

    ModuleItemLongClickListener( final YJWidgetSettingsModuleListAdapter adapter, final YJWidgetSettingsModuleData data ) {
        this.adapter    = adapter;
        this.data       = data;
    }

    @Override
    public boolean onLongClick(View v) {
        // ロングクリックイベント
        adapter.showModuleInformation( v, data );
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
