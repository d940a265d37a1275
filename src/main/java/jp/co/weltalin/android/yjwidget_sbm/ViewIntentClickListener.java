/*
 * Handler for one of several intent buttons: asks the activity for the intent tied to its position
 * and starts it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.view.View;

/**
 * Intent OnClickListner by YJWidgetSettingsViewActivity.
 */
class ViewIntentClickListener implements View.OnClickListener {
    
    final YJWidgetSettingsViewActivity   activity;    // 親クラス
    final int                            position;  // ボタン位置

    ViewIntentClickListener( final YJWidgetSettingsViewActivity activity, final int position ) {
        this.activity = activity;
        this.position = position;
    }


    @Override // android.view.View#OnClickListener
    public void onClick(View v) {
    	final Intent intent = activity.findIntent( position );
    	// findIntent can give null for a position; in that case the click does nothing.
    	if( intent != null ) {
    		activity.startActivity( intent );
    	}
    }
}
