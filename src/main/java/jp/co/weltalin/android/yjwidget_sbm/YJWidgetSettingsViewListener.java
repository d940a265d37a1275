/*
 * Declares the callbacks a settings screen implements to react to clicks, long clicks and touches
 * on a view bound to a module.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.MotionEvent;
import android.view.View;

public interface YJWidgetSettingsViewListener { 
	 public abstract void onModuleClick(View view, YJWidgetSettingsModuleData moduleData);
	 public abstract boolean onModuleLongClick(View view, YJWidgetSettingsModuleData moduleData);
	 public abstract boolean onModuleTouch(View view, MotionEvent event, YJWidgetSettingsModuleData moduleData);
}
