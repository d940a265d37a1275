package jp.co.weltalin.android.yjwidget_sbm;

import java.util.HashMap;

/**
 * Preferences for Web browser by YJWidgetBrowserActivity.
 */
class BrowserPrefOnMap extends HashMap<String,String> {

    final YJWidgetBrowserActivity  activity;    // 親Activity

    BrowserPrefOnMap( final YJWidgetBrowserActivity activity ) {
        this.activity = activity;
        put( "ybrowser", "on" );
    }
}
