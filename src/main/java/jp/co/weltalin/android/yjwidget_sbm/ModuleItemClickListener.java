/*
 * Row click handler for the module list: unless the row is disabled, it flips the checkbox and
 * reports the module to the adapter's command.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * ClickListener by YJWidgetSettingsModuleListAdapter.
 */
class ModuleItemClickListener implements View.OnClickListener {

    final YJWidgetSettingsModuleListAdapter       adapter;    // 親クラス
    final YJWidgetSettingsModuleListAdapter.ViewHolder holder;
    final YJWidgetSettingsModuleData              data;

    ModuleItemClickListener( final YJWidgetSettingsModuleListAdapter adapter, final YJWidgetSettingsModuleListAdapter.ViewHolder holder, final YJWidgetSettingsModuleData data ) {
        this.adapter = adapter;
        this.holder  = holder;
        this.data    = data;
    }


    @Override
    public void onClick(View v) {
        // 選択不可状態の時はクリック無効
        if( holder.isDisable() ) return;
        
        // チェックボックス選択
        holder.cb.setChecked( ! holder.cb.isChecked() );
        
        // モジュール選択イベント
        adapter.command.run( data );
        // isSelected is updated only after the command has run, so the command sees the pre-click
        // state. For example, an unselected module is first added by ModuleSettingsSelectAction,
        // then marked selected.
        data.isSelected = holder.cb.isChecked();
    }
}
