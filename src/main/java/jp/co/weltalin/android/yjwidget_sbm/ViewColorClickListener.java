/*
 * Colouring button handler: starts YJWidgetSettingsColorActivity with an intent from its
 * makeIntent, given this activity and the extras this screen was started with.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

/**
 * Color OnClickListner by YJWidgetSettingsViewActivity.
 */
class ViewColorClickListener implements View.OnClickListener {
    
    final YJWidgetSettingsViewActivity   activity;    // 親クラス

    ViewColorClickListener( final YJWidgetSettingsViewActivity activity ) {
        this.activity = activity;
    }


    @Override // android.view.View#OnClickListener
    public void onClick(View v) {
        // カラーリングボタンを押したら、YJWidgetSettingsColorActivityへ遷移します。
        activity.startActivity( YJWidgetSettingsColorActivity.makeIntent( activity, activity.getIntent().getExtras() ) );
    }
}
