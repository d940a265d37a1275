/*
 * Module list action: removes a module from the activity's selection when isSelected is true, adds
 * it otherwise, then refreshes the whole module list.
 */
package jp.co.weltalin.android.yjwidget_sbm;

/**
 * ModuleList selected command by YJWidgetSettingsModuleActivity. 
 */
class ModuleSettingsSelectAction implements YJWidgetSettingsModuleListAdapter.Action {

    final YJWidgetSettingsModuleActivity  activity;    // 親Activity

    ModuleSettingsSelectAction( final YJWidgetSettingsModuleActivity activity ) {
        this.activity = activity;
    }


    @Override // jp.co.weltalin.android.yjwidget_sbm.YJWidgetSettingsModuleListAdapter.Action
    public void run( YJWidgetSettingsModuleData mdata ) {
        // 選択状態により、条件分岐
        if( mdata.isSelected ) {
            // isSelected still holds the state from before the click here, because
            // ModuleItemClickListener updates it only after this runs.
            activity.mSelecteds.unset( mdata );
        } else {
            activity.mSelecteds.add( mdata );
        }
        
        // モジュール一覧の表示更新
        activity.updateAllModules();
    }
}
