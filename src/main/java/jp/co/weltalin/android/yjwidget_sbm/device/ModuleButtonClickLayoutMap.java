/*
 * Maps the "_DEFAULT" and "_COMMON" keys to one shared device layout resource, filled in when each
 * instance is created.
 */
package jp.co.weltalin.android.yjwidget_sbm.device;

import java.util.HashMap;

import jp.co.weltalin.android.yjwidget_sbm.R;

final class ModuleButtonClickLayoutMap extends HashMap<String,Integer> {
    {
        put("_DEFAULT", R.layout.device_sbm011);
        put("_COMMON", R.layout.device_sbm011);
    }
}
