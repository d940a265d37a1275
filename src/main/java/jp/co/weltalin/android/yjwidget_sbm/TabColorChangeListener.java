/*
 * Tab change listener that recolours the tab labels after every switch by passing the same TabHost
 * to the activity's setTabTextColor; the selected tab id is not used.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.widget.TabHost;

/**
 * onTabChangeListener for YJWidgetSettingsTopActivity.
 */
class TabColorChangeListener implements TabHost.OnTabChangeListener {

    final YJWidgetSettingsTopActivity  activity;    // 親Activity
    final TabHost                   tabHost;

    TabColorChangeListener( final YJWidgetSettingsTopActivity activity, final TabHost tabHost ) {
        this.activity = activity;
        this.tabHost  = tabHost;
    }


    @Override
    public void onTabChanged( String str ) {
        // +[YJWidgetSettingsTopActivity setTabTextColor:]
        activity.setTabTextColor( tabHost );
    }
}
