/*
 * Registers one "ORIGINAL" entry with the same layout resource for both values; the initializer
 * runs after super(capacity) has returned.
 */
package jp.co.weltalin.android.yjwidget_sbm.device;

import jp.co.weltalin.android.yjwidget_sbm.R;

final class Widget4x2LayoutMap extends YJWidgetDeviceData.LayoutMap {
    {
        put("ORIGINAL", R.layout.device_sbm021, R.layout.device_sbm021);
    }

    Widget4x2LayoutMap(final int capacity) {
        super(capacity);
    }
}
