/*
 * Click handler that opens the usage guide. It builds an intent for the bundled service.html asset
 * page through YJWidgetSettingsViewGuideActivity.makeIntent, then adds the widget type under the
 * full extra key before starting it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.view.View;

/**
 * ClickListener by YJWidgetSettingsModuleActivity.
 */
class ModuleGuideClickListener implements View.OnClickListener {

    final YJWidgetSettingsModuleActivity    activity;    // 親Activity

    ModuleGuideClickListener( final YJWidgetSettingsModuleActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // 使い方ガイドを開く
        final String url = "file:///android_asset/YJWidgetViewSettingsGuide/service.html";
        final Intent intent = YJWidgetSettingsViewGuideActivity.makeIntent( activity.getApplicationContext(), url, activity.mWidgetType );
        // The widget type goes both into makeIntent and into this extra.
        intent.putExtra( "jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", activity.mWidgetType );
        activity.startActivity( intent );
    }
}
