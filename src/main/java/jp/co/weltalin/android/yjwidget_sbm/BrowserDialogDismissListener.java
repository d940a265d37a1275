/*
 * On dismiss, removes the activity's managed dialog with id 3, so a later showDialog(3) creates it
 * anew instead of reusing the dismissed instance.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;

/**
 * inner class by YJWidgetBrowserActivity.
 */
class BrowserDialogDismissListener implements DialogInterface.OnDismissListener {

    final YJWidgetBrowserActivity    activity;    // 親Activity

    BrowserDialogDismissListener( final YJWidgetBrowserActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog( 3 );
    }
}
