/*
 * Remove button handler for one slot of the selected modules. It clears the module at the bound
 * position through the adapter, then runs the adapter's command to refresh the display.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

import java.util.Collection;

/**
 * ClickListener by YJWidgetSettingsModuleSelectedAdapter.
 */
class ModuleSelectedRemoveListener implements View.OnClickListener {

    final YJWidgetSettingsModuleSelectedAdapter   adapter;    // 親クラス
    final int                                  position;

    /**
     * The position is fixed when the listener is created and names the slot that unset clears.
     */
    ModuleSelectedRemoveListener( final YJWidgetSettingsModuleSelectedAdapter adapter, final int position ) {
        this.adapter    = adapter;
        this.position   = position;
    }


    @Override
    public void onClick(View v) {
        // 選択中モジュールが2個以上か確認
        int snum = 0;
        for( YJWidgetSettingsModuleData data : (Collection<YJWidgetSettingsModuleData>) adapter.mModules.values() ) {
            if( data != null && data != YJWidgetSettingsModuleData.EMPTY ) {
                snum++;
                if( 2 <= snum ) break;
            }
        }
        
        // 削除要請された位置のモジュールを外す
        adapter.unset( position );
        
        // 表示更新
        adapter.command.run();
    }
}
