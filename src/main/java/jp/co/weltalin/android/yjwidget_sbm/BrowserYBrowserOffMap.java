package jp.co.weltalin.android.yjwidget_sbm;

import java.util.HashMap;

/**
 * Preferences for Web browser by YJWidgetBrowserActivity.
 */
class BrowserYBrowserOffMap extends HashMap<String,String> {

    final YJWidgetBrowserActivity  activity;    // 親Activity

    BrowserYBrowserOffMap( final YJWidgetBrowserActivity activity ) {
        this.activity = activity;
        put( "ybrowser", "off" );
    }
}
