/*
 * Guide button handler: opens the bundled settings guide HTML page from the app assets through
 * YJWidgetSettingsViewGuideActivity, passing the activity's widget type.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * Guide OnClickListner by YJWidgetSettingsViewActivity.
 */
class ViewGuideClickListener implements View.OnClickListener {

    final YJWidgetSettingsViewActivity      activity;    // 親クラス
    
    ViewGuideClickListener( final YJWidgetSettingsViewActivity activity ) {
        this.activity = activity;
    }


    @Override // android.view.View#OnClickListener
    public void onClick(View v) {
        // 使い方ガイドを開く
        activity.startActivity( YJWidgetSettingsViewGuideActivity.makeIntent( activity, "file:///android_asset/YJWidgetViewSettingsGuide/YJWidgetViewSettingsGuide.html", activity.mWidgetType ) );
    }
}
