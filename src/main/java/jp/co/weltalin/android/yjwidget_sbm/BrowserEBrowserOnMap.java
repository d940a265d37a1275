/*
 * Single-entry string map holding key "ebrowser" with value "on", built with a reference to the
 * owning browser activity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.HashMap;

/**
 * Preferences for Web browser by YJWidgetBrowserActivity.
 */
class BrowserEBrowserOnMap extends HashMap<String,String> {

    final YJWidgetBrowserActivity  activity;    // 親Activity

    BrowserEBrowserOnMap( final YJWidgetBrowserActivity activity ) {
        this.activity = activity;
        put( "ebrowser", "on" );
    }
}
