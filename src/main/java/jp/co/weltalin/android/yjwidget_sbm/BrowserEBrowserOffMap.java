/*
 * Single-entry string map holding key "ybrowser" with value "off", built with a reference to the
 * owning browser activity.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.HashMap;

/**
 * Preferences for Web browser by YJWidgetBrowserActivity.
 */
class BrowserEBrowserOffMap extends HashMap<String,String> {

    final YJWidgetBrowserActivity  activity;    // 親Activity

    BrowserEBrowserOffMap( final YJWidgetBrowserActivity activity ) {
        this.activity = activity;
        put( "ybrowser", "off" );
    }
}
