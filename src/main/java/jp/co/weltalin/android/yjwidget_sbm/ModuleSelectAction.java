/*
 * Module list action that toggles a module in the activity's selection, removing it when it is
 * already selected and adding it otherwise. It then refreshes every module's display.
 */
package jp.co.weltalin.android.yjwidget_sbm;

class ModuleSelectAction implements YJWidgetSettingsModuleListAdapter.Action {
	final YJWidgetSettingsFeedActivity activity;

	ModuleSelectAction(final YJWidgetSettingsFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run(YJWidgetSettingsModuleData data) {
		if (data.isSelected) {
			activity.mSelecteds.unset(data);
		} else {
			activity.mSelecteds.add(data);
		}
		activity.updateAllModules();
	}
}
